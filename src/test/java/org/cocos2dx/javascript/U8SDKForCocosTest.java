/*
 * Drives U8SDKForCocos the way the game's JS would, under Robolectric, and checks the scripts sent
 * back by reading the log lines tagged JS. Each test resets the singletons and builds a fresh
 * AppActivity. It steers the channel through public fields of the GPApi that GPApiFactory returns:
 * failNextLogin, payErrCode, exitCode, certAge and accountName. Channel lifecycle calls show up
 * under the tag GPApi, analytics under U8Action and routed results under U8SDK.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;

import com.flamingo.sdk.access.GPApi;
import com.flamingo.sdk.access.GPApiFactory;
import com.u8.sdk.GuoPanSDK;
import com.u8.sdk.SDKParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.plugin.U8Visitor;

import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class U8SDKForCocosTest {

    /**
     * Has price 6 and no ratio; the pay test expects mItemPrice 6.0 and mRate 100 in the channel's
     * payment.
     */
    private static final String PAY_JSON = "{\"productId\":\"p1\",\"productName\":\"Gems\",\"productDesc\":\"60 gems\","
            + "\"price\":6,\"buyNum\":1,\"coinNum\":60,\"serverId\":\"1\",\"serverName\":\"S1\",\"roleId\":\"r1\","
            + "\"roleName\":\"Hero\",\"roleLevel\":5,\"payNotifyUrl\":\"\",\"vip\":\"0\",\"extension\":\"\"}";

    private ActivityController<AppActivity> controller;
    private GPApi api;

    @Before
    public void start() {
        // The singletons outlive a test in Robolectric's class loader: each test starts the program anew.
        ReflectionHelpers.setStaticField(U8SDKForCocos.class, "instance", null);
        ReflectionHelpers.setStaticField(U8SDK.class, "instance", null);
        ReflectionHelpers.setStaticField(GuoPanSDK.class, "_instance", null);
        ReflectionHelpers.setStaticField(U8Visitor.class, "instance", null);
        // setup() runs onCreate, which starts the SDK with the packaged settings, so every test
        // begins initialized.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        // The tests set and read this object's fields, so it must be the one the SDK talks to.
        api = (GPApi) GPApiFactory.getGPApi();
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private static List<String> js() {
        return logs("JS");
    }

    /**
     * Restarts the channel's init without an app ID, which makes it fail, so the tests can reach
     * the uninitialized paths.
     */
    private static void failInit() {
        SDKParams params = new SDKParams();
        params.put("GuoPan_AppID", "");
        params.put("GuoPan_AppKey", "key");
        params.put("GuoPan_PayRatio", "10");
        GuoPanSDK.getInstance().initSDK(params);
    }

    @Test
    public void initReadsSettingsAndFailsWithoutAppID() {
        assertTrue(U8SDKForCocos.isInitSDKSuccess());
        failInit();
        assertFalse(U8SDKForCocos.isInitSDKSuccess());
    }

    @Test
    public void getChannelIDSendsTheChannelToJs() {
        // The test expects the same channel from the JS getter, the static field and the script
        // sent to JS.
        assertEquals(3, U8SDKForCocos.getChannelID());
        assertEquals(3, AppActivity.channelID);
        assertTrue(js().contains("window.sdkApi.onGetChannel('3')"));
    }

    @Test
    public void lifecycleReachesTheSdk() {
        // Each step passes through AppActivity and U8SDK to the channel, which logs it under
        // GPApi.
        controller.pause().stop().restart();
        assertTrue(logs("GPApi").containsAll(List.of("onPause", "onStop", "onRestart")));
    }

    @Test
    public void loginSendsEscapedTokenToJs() {
        // The apostrophe checks that the name is escaped as \' inside the single-quoted JS string.
        api.accountName = "O'Brien";
        assertTrue(U8SDKForCocos.isVisitor());
        U8SDKForCocos.login();
        // SDK login success comes first, then the game login carrying the whole token as JSON,
        // with uin 10001 in both IDs.
        assertEquals("window.sdkApi.onSDKLoginSuccess()", js().get(0));
        assertEquals("window.sdkApi.onLoginSuccess('{\"userID\":\"10001\",\"sdkUserID\":\"10001\",\"username\":\"O\\'Brien\","
                + "\"sdkUsername\":\"O\\'Brien\",\"token\":\"" + api.getLoginToken() + "\"}')", js().get(1));
        assertFalse(U8SDKForCocos.isVisitor());
    }

    @Test
    public void failedAndOfflineLogin() {
        // Makes one login fail with code 1; the flag then clears itself.
        api.failNextLogin = true;
        U8SDKForCocos.login();
        assertEquals(List.of("window.sdkApi.onLoginFailed()"), js());

        ConnectivityManager manager = (ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the login is refused before the channel runs, so no uin is set
        // and no second script is sent.
        shadowOf(manager).setActiveNetworkInfo(null);
        U8SDKForCocos.login();
        assertTrue(logs("U8SDK").contains("onResult.code:0;msg:The network now is unavailable"));
        assertNull(api.getLoginUin());
        assertEquals(1, js().size());
    }

    @Test
    public void logoutSendsOnLogout() {
        U8SDKForCocos.login();
        U8SDKForCocos.logout();
        assertTrue(js().contains("window.sdkApi.onLogout()"));
        assertTrue(U8SDKForCocos.isVisitor());
    }

    @Test
    public void switchAccountLogsTheNewAccountIn() {
        U8SDKForCocos.login();
        api.accountName = "second";
        // Fires the channel's own switch event; the new account must reach onSwitchAccountSuccess,
        // not a second onLoginSuccess.
        api.observer.onSdkSwitchAccount();
        String last = js().get(js().size() - 1);
        assertTrue(last, last.startsWith("window.sdkApi.onSwitchAccountSuccess('{\"userID\":\"10001\""));
        assertTrue(last, last.contains("\"username\":\"second\""));
        assertEquals(1, js().stream().filter(s -> s.startsWith("window.sdkApi.onLoginSuccess")).count());
    }

    @Test
    public void visitorUpgradeSucceedsOrFails() {
        api.failNextLogin = true;
        // A failing upgrade login goes to onUpgradeFailed, and the player stays a visitor.
        U8SDKForCocos.showUpgrade();
        assertTrue(js().contains("window.sdkApi.onUpgradeFailed('login failed.code:1')"));
        assertTrue(U8SDKForCocos.isVisitor());

        // The successful upgrade logs in, but U8Visitor takes the answer, so the game's login
        // callback never fires.
        U8SDKForCocos.showUpgrade();
        assertTrue(js().contains("window.sdkApi.onUpgradeSuccess()"));
        assertFalse(U8SDKForCocos.isVisitor());
        assertFalse(js().stream().anyMatch(s -> s.startsWith("window.sdkApi.onLoginSuccess")));
    }

    @Test
    public void payBeforeLoginIsRefused() {
        // Without a login the pay never reaches the channel and is reported as init code 2.
        U8SDKForCocos.pay(PAY_JSON);
        assertNull(api.lastPayment);
        assertTrue(logs("U8SDK").contains("init result.code:2;msg:The sdk is not logined."));
    }

    @Test
    public void payAnswersUnpaidCancelledAndPaid() {
        // The three pays use payErrCode 1, 4 and 0 and are expected as JS results 11, 33 and 10;
        // js() items 0 and 1 are the login scripts.
        U8SDKForCocos.login();
        U8SDKForCocos.pay(PAY_JSON);
        String unpaidOrder = api.lastPayment.mSerialNumber;
        api.payErrCode = 4;
        U8SDKForCocos.pay(PAY_JSON);
        api.payErrCode = 0;
        U8SDKForCocos.pay(PAY_JSON);
        assertEquals(List.of("window.sdkApi.onPayResult('11')", "window.sdkApi.onPayResult('33')",
                "window.sdkApi.onPayResult('10')"), js().subList(2, 5));

        // Only the paid order is logged as a purchase, under the last payment's serial number.
        List<String> purchases = logs("U8Action");
        assertEquals(1, purchases.size());
        assertTrue(purchases.get(0), purchases.get(0).startsWith("purchase ")
                && purchases.get(0).contains("orderID=" + api.lastPayment.mSerialNumber));
        assertNotNull(unpaidOrder);
        assertFalse(unpaidOrder.equals(api.lastPayment.mSerialNumber));
        assertEquals(6.0f, api.lastPayment.mItemPrice, 0);
        assertEquals(100, api.lastPayment.mRate);
    }

    @Test
    public void payWorksWhereCommaIsTheDecimalSeparator() {
        Locale locale = Locale.getDefault();
        // Under a locale that writes decimals with a comma, the price must still reach the channel
        // as 6.0.
        Locale.setDefault(Locale.GERMANY);
        try {
            U8SDKForCocos.login();
            api.payErrCode = 0;
            U8SDKForCocos.pay(PAY_JSON);
            assertEquals("window.sdkApi.onPayResult('10')", js().get(2));
            assertEquals(6.0f, api.lastPayment.mItemPrice, 0);
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void submitGameDataMapsDataTypes() {
        // Each pair is a game dataType and the channel mType the test expects for it.
        int[][] types = {{2, 102}, {3, 100}, {4, 101}};
        for (int[] type : types) {
            U8SDKForCocos.submitGameData("{\"dataType\":" + type[0] + ",\"roleID\":\"r1\",\"roleName\":\"Hero\","
                    + "\"roleLevel\":\"5\",\"serverID\":7,\"serverName\":\"S7\",\"moneyNum\":30,"
                    + "\"roleCreateTime\":\"1700000000\",\"roleLevelUpTime\":\" \"}");
            assertEquals(type[1], api.playerInfo.mType);
        }
        assertEquals("7", api.playerInfo.mServerId);
        assertEquals("5", api.playerInfo.mGameLevel);
    }

    @Test
    public void analyticsReachU8Action() {
        U8SDKForCocos.logCreateRole("r1");
        U8SDKForCocos.logEnterGame("r1");
        U8SDKForCocos.logLevelUp("r1", "6");
        U8SDKForCocos.logLogin("guopan");
        U8SDKForCocos.logRegister("u1", "guopan");
        // A custom event named "0" is expected as GamePayUser with state 0, and share as itself
        // with no params.
        U8SDKForCocos.logCustomEvent("0");
        U8SDKForCocos.logCustomEvent("share");
        List<String> events = logs("U8Action");
        assertEquals(7, events.size());
        assertTrue(events.get(2), events.get(2).startsWith("levelUp ") && events.get(2).contains("roleLevel=6"));
        assertTrue(events.get(4), events.get(4).contains("userID=u1") && events.get(4).contains("method=guopan"));
        assertEquals("GamePayUser {state=0}", events.get(5));
        assertEquals("share {}", events.get(6));
    }

    @Test
    public void exitRunsTheChannelExitOrTheGameDialog() {
        // With exitCode 0 the test expects the activity to stay open and no dialog to appear.
        api.exitCode = 0;
        U8SDKForCocos.exit();
        assertFalse(controller.get().isFinishing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // After a failed init, exit falls back to the game's dialog through U8ExitListener.
        failInit();
        U8SDKForCocos.exit();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void realNameQueryAndWindow() {
        // certAge starts at 0, which is reported as not certified.
        U8SDKForCocos.queryAntiAddiction();
        assertEquals(List.of("window.sdkApi.onQueryAntiAddiction('false')"), js());

        api.certAge = 18;
        U8SDKForCocos.queryAntiAddiction();
        assertTrue(U8SDKForCocos.realNameRegister());
        assertEquals(List.of("window.sdkApi.onQueryAntiAddiction('false')", "window.sdkApi.onQueryAntiAddiction('true')",
                "window.sdkApi.onQueryAntiAddiction('true')", "window.sdkApi.onVerifySuccess()"), js());
    }

    @Test
    public void rewardVideoAdLoadsShowsAndCloses() {
        // An ad is held only between load and show; showing sends show, reward and close, in that
        // order.
        assertFalse(U8SDKForCocos.isHaveRewardVideoAd());
        U8SDKForCocos.loadRewardVideoAd();
        assertTrue(U8SDKForCocos.isHaveRewardVideoAd());
        U8SDKForCocos.showRewardVideoAd();
        assertFalse(U8SDKForCocos.isHaveRewardVideoAd());
        assertEquals(List.of("window.sdkApi.onLoadedAd()", "window.sdkApi.onShowAd()", "window.sdkApi.onRewardAd()",
                "window.sdkApi.onCloseAd()"), js());
    }
}
