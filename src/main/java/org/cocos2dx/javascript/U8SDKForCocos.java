/*
 * Bridges a Cocos JavaScript game to the U8 platform SDK, its U8BX rewarded-video plugin, U8Action
 * analytics and U8Visitor accounts. JS calls the static entry points, and most of them move
 * platform calls onto the Android UI thread. SDK listener callbacks are turned into calls on
 * window.sdkApi, run on the GL thread through callbackToJs. A lazily created singleton holds the
 * activity, the loaded ad and the pending pay parameters. getInstance().initSDK(activity) must run
 * before any entry point that uses the activity, because context stays null until then; a
 * successful pay result logs and then clears the parameters that pay stored.
 */
package org.cocos2dx.javascript;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

import com.game.x6.sdk.bx.IRewardedAdListener;
import com.game.x6.sdk.bx.RewardedVideoAd;
import com.game.x6.sdk.plugin.U8BX;
import com.u8.sdk.PayParams;
import com.u8.sdk.ProductQueryResult;
import com.u8.sdk.SDKParams;
import com.u8.sdk.U8Order;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.platform.U8ExitListener;
import com.u8.sdk.platform.U8InitListener;
import com.u8.sdk.platform.U8Platform;
import com.u8.sdk.plugin.U8Action;
import com.u8.sdk.plugin.U8Visitor;
import com.u8.sdk.verify.URealNameInfo;
import com.u8.sdk.verify.UToken;
import com.u8.sdk.verify.UVisitorUpgradeResult;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public class U8SDKForCocos {
    private static final String TAG = "JS U8SDKForCocos";
    /**
     * Created on the first getInstance call and never reset, so every static method shares one set
     * of instance fields.
     */
    private static U8SDKForCocos instance;
    /**
     * Null until initSDK; runOnUiThread, runOnGLThread and the exit dialog all go through it.
     */
    private Cocos2dxActivity context;
    /**
     * Static, so it holds the latest init outcome: initSDK resets it to false, code 1 sets it
     * true, code 2 sets it false, and other codes leave it as it is.
     */
    private static boolean isSDKInit = false;

    /**
     * Most recently loaded rewarded video; set by onLoaded and cleared on load failure, on close,
     * and on reward for channels 12 to 14.
     */
    private RewardedVideoAd ad;

    /**
     * Boxed, but it is only ever assigned false or true, so the unboxing in isHaveRewardVideoAd
     * cannot meet null.
     */
    private Boolean isHaveAd = false;

    /**
     * Payment in progress: pay stores it, and a success code makes logPurchase report it and set
     * it back to null. A second pay before the result replaces the first.
     */
    private PayParams curPayParams;

    /**
     * Prefixes window.sdkApi. to a complete call expression, such as onPayResult('10'), and
     * evaluates it on the GL thread rather than the calling thread. Text placed inside quotes must
     * go through escapeJs first.
     */
    private static void callbackToJs(final String callbackCall) {
        getInstance().context.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("window.sdkApi." + callbackCall);
            }
        });
    }

    // Escapes text placed inside a single-quoted JS string literal
    private static String escapeJs(String value) {
        // Null passes through, and string concatenation then writes the word null into the JS
        // call.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so the ones added for quotes and newlines are not doubled
        // again; it's becomes it\'s.
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    public static void exit() {
        Log.d(TAG, "exit called.");
        // Moved to the UI thread because exitSDK may build and show an AlertDialog.
        getInstance().context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                exitSDK();

            }
        });
    }

    private static void exitSDK() {

        // When the platform calls onGameExit, the game shows its own confirmation. The positive
        // button only dismisses it so play continues, and the neutral button ends the app.
        U8Platform.getInstance().exitSDK(new U8ExitListener() {
            @Override
            public void onGameExit() {
                AlertDialog.Builder mDialog = new AlertDialog.Builder(getInstance().context);
                mDialog.setTitle("退出确认");
                mDialog.setMessage("现在还早，要不要再玩一会？");
                mDialog.setCancelable(true);
                mDialog.setPositiveButton("好吧", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });


                mDialog.setNeutralButton("一会再玩", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // finish followed by System.exit(0) ends the process at once instead of
                        // waiting for the activity to tear down.
                        getInstance().context.finish();
                        System.exit(0);
                    }
                });
                mDialog.show();
            }
        });
    }

    public static int getChannelID() {
        int currChannel = U8SDK.getInstance().getCurrChannel();
        Log.d(TAG, "getChannelID called." + currChannel);
        // Returns the id and also pushes it to JS as a quoted string; channel 12 gives
        // onGetChannel('12').
        callbackToJs("onGetChannel('" + currChannel + "')");
        return currChannel;
    }

    public static U8SDKForCocos getInstance() {
        if (null == instance) {
            instance = new U8SDKForCocos();
        }
        return instance;
    }

    public static boolean isHaveRewardVideoAd() {
        // May stay true after a reward on channels other than 12 to 14, until onClosed clears it.
        return getInstance().isHaveAd;
    }

    public static boolean isInitSDKSuccess() {
        // Init reports through a listener, so this is false until onInitResult has delivered code
        // 1.
        Log.d(TAG, "isInitSDKSuccess: " + isSDKInit);
        return isSDKInit;
    }

    public static boolean isVisitor() {
        return U8Visitor.getInstance().isVisitor();
    }

    /**
     * 加载广告
     */
    public static void loadRewardVideoAd() {
        // Requests one ad with a fixed reward name and an amount of 200. The listener updates the
        // singleton's ad state and forwards each event to JS.
        U8BX.getInstance().loadRewardVideoAd("钻石", 200, new IRewardedAdListener() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                Log.d("U8SDK", "reward video onFailed:" + errorCode + "errorMsg" + errorMsg);
                // A failed load also drops any ad loaded earlier, so showRewardVideoAd will start
                // a new load.
                getInstance().isHaveAd = false;
                getInstance().ad = null;
                callbackToJs("onLoadAdFailed()");
            }

            @Override
            public void onLoaded(RewardedVideoAd ad) {
                Log.d("U8SDK", "reward video custom show");
                // Stored for showRewardVideoAd, which shows this object on the UI thread.
                getInstance().ad = ad;
                getInstance().isHaveAd = true;
                callbackToJs("onLoadedAd()");
            }

            @Override
            public void onClicked() {
                Log.d("U8SDK", "reward video onClicked");
                callbackToJs("onClickAd()");

            }

            @Override
            public void onShow() {
                Log.d("U8SDK", "reward video onShow");
                callbackToJs("onShowAd()");
            }

            @Override
            public void onReward(String rewardName, int rewardAmount) {
                Log.d("U8SDK", "reward video onReward");
                callbackToJs("onRewardAd()");
                // Reads AppActivity.channelID, not U8SDK's current channel. Only 12, 13 and 14
                // drop the ad as soon as the reward arrives; all others keep it until onClosed.
                switch (AppActivity.channelID) {
                    case 12:
                    case 13:
                    case 14:
                        getInstance().isHaveAd = false;
                        getInstance().ad = null;
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onClosed() {
                Log.d("U8SDK", "reward video onClosed");
                // Closing always clears the ad, so each shown ad is used once and a new load is
                // needed.
                getInstance().isHaveAd = false;
                getInstance().ad = null;
                callbackToJs("onCloseAd()");
            }

            @Override
            public void onSkip() {
                // Skip is only logged; JS gets no callback for it.
                Log.d("U8SDK", "reward video onSkip");
            }
        });
    }

    /**
     * Reports role creation with isSuccess fixed to true; the id is passed as given.
     */
    public static void logCreateRole(final String roleId) {
        SDKParams params = new SDKParams();
        params.put("isSuccess", true);
        params.put("roleID", roleId);

        U8Action.getInstance().createRole(params);
        Log.d(TAG, "logCreateRole userID: " + roleId);
    }

    public static void logCustomEvent(String event) {
        String eventName = event;
        SDKParams params = new SDKParams();
        // The strings "1" and "0" become a GamePayUser event with state 1 or 0, and any other
        // string is sent unchanged as the event name with empty params. event must not be null,
        // since equals is called on it.
        if (event.equals("1")) {
            params.put("state", 1);
            Log.d(TAG, "GamePayUser: 1");
            eventName =  "GamePayUser";
        } else if(event.equals("0")){
            params.put("state", 0);
            Log.d(TAG, "GamePayUser: 0");
            eventName = "GamePayUser";
        }

        U8Action.getInstance().customEvent(eventName, params);
        Log.d(TAG, "logCustomEvent eventName: " + eventName);
    }



    public static void logEnterGame(final String roleId) {
        SDKParams params = new SDKParams();
        params.put("isSuccess", true);
        params.put("roleID", roleId);

        U8Action.getInstance().enterGame(params);
        Log.d(TAG, "logEnterGame userID: " + roleId);
    }

    /**
     * roleLevel is passed through as a string here, while parsePayParams reads it as an int.
     */
    public static void logLevelUp(final String roleId, final String roleLevel) {
        SDKParams params = new SDKParams();
        params.put("isSuccess", true);
        params.put("roleID", roleId);
        params.put("roleLevel", roleLevel);

        U8Action.getInstance().levelUp(params);
        Log.d(TAG, "logLevelUp userID: " + roleId);
    }

    /**
     * method is recorded as the login method with isSuccess fixed to true.
     */
    public static void logLogin(String method) {
        SDKParams params = new SDKParams();
        params.put("isSuccess", true);
        params.put("method", method);

        U8Action.getInstance().login(params);
        Log.d(TAG, "logLogin channelName: " + method);
    }

    /**
     * Called from onPayResult on code 10 with the fields parsePayParams read; the currency is
     * fixed to CNY.
     */
    public static void logPurchase(PayParams payParams) {
        if (null == payParams) {
            Log.d(TAG, "logPurchase payParams支付数据为null 打点失败");
            return;
        }
        SDKParams params = new SDKParams();
        params.put("isSuccess", true);
        params.put("roleID", payParams.getRoleId());
        params.put("roleLevel", payParams.getRoleLevel());
        params.put("productID", payParams.getProductId());
        params.put("productName", payParams.getProductName());
        params.put("productType", payParams.getProductDesc());
        params.put("productCount", payParams.getBuyNum());
        params.put("price", payParams.getPrice());
        params.put("orderID", payParams.getOrderID());
        params.put("currency", "CNY");
        U8Action.getInstance().purchase(params);
        // Clears the pending payment, so a later success without a new pay call takes the null
        // branch above and logs nothing.
        instance.curPayParams = null;
        Log.d(TAG, "logPurchase");
    }

    public static void logRegister(String userId, String channelName) {
        SDKParams params = new SDKParams();
        params.put("isSuccess", true);
        params.put("method", channelName);
        params.put("userID", userId);

        U8Action.getInstance().register(params);
        Log.d(TAG, "logRegister userID: " + userId + "channelName: " + channelName);
    }

    /**
     * The outcome comes back later through onLoginResult in the listener registered by initSDK.
     */
    public static void login() {
        Log.d(TAG, "login called.");
        getInstance().context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                U8Platform.getInstance().login(getInstance().context);
            }
        });
    }

    /**
     * Builds a JSON object string from the token. A null token throws inside the try, which is
     * caught, so the result is {}.
     */
    private static String loginResult2Json(UToken utoken) {
        JSONObject jsonToken = new JSONObject();
        try {
            jsonToken.put("userID", utoken.getUserID());
            jsonToken.put("sdkUserID", utoken.getSdkUserID());
            jsonToken.put("username", utoken.getUsername());
            jsonToken.put("sdkUsername", utoken.getSdkUsername());
            jsonToken.put("token", utoken.getToken());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonToken.toString();
    }

    /**
     * The platform's logout is reported to JS through onLogout in the initSDK listener.
     */
    public static void logout() {
        Log.d(TAG, "logout called.");
        getInstance().context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                U8Platform.getInstance().logout();
            }
        });
    }

    private static UserExtraData parseGameData(String gameDataJsonStr) {
        UserExtraData extraData = new UserExtraData();
        try {
            // All keys except vip are required. A missing key or non-numeric time gives null, and
            // nothing is submitted.
            JSONObject gameDataJson = new JSONObject(gameDataJsonStr);
            // org.json getInt also accepts numeric strings, so "3" and 3 both give 3.
            extraData.setDataType(gameDataJson.getInt("dataType"));
            extraData.setRoleID(gameDataJson.getString("roleID"));
            extraData.setRoleName(gameDataJson.getString("roleName"));
            extraData.setRoleLevel(gameDataJson.getString("roleLevel"));

            extraData.setServerID(gameDataJson.getInt("serverID"));
            extraData.setServerName(gameDataJson.getString("serverName"));

            extraData.setMoneyNum(gameDataJson.getInt("moneyNum"));
            String strRoleCreateTime = gameDataJson.getString("roleCreateTime");
            String strRoleLevelUpTime = gameDataJson.getString("roleLevelUpTime");
            // Blank or whitespace-only times are skipped and keep the default; "12345" is trimmed
            // and parsed with Long.valueOf.
            if (!TextUtils.isEmpty(strRoleCreateTime.trim())) {
                extraData.setRoleCreateTime(Long.valueOf(strRoleCreateTime.trim()));
            }
            if (!TextUtils.isEmpty(strRoleLevelUpTime.trim())) {
                extraData.setRoleLevelUpTime(Long.valueOf(strRoleLevelUpTime.trim()));
            }

            // vip is the one optional key and defaults to "0".
            extraData.setVip(gameDataJson.optString("vip", "0"));

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return extraData;
    }

    /**
     * A failing key is logged and not rethrown: fields read before it keep their values, later
     * ones stay at their defaults, and the object is still returned.
     */
    private static PayParams parsePayParams(final String jsonStr) {
        PayParams payParams = new PayParams();
        try {
            JSONObject json = new JSONObject(jsonStr);

            payParams.setProductId(json.getString("productId"));
            payParams.setProductName(json.getString("productName"));
            payParams.setProductDesc(json.getString("productDesc"));
            payParams.setPrice(json.getInt("price"));
            // The ratio is always 0, whatever the JSON holds.
            payParams.setRatio(0);
            payParams.setBuyNum(json.getInt("buyNum"));
            payParams.setCoinNum(json.getInt("coinNum"));

            payParams.setServerId(json.getString("serverId"));
            payParams.setServerName(json.getString("serverName"));
            payParams.setRoleId(json.getString("roleId"));
            payParams.setRoleName(json.getString("roleName"));
            payParams.setRoleLevel(json.getInt("roleLevel"));

            payParams.setPayNotifyUrl(json.getString("payNotifyUrl"));
            payParams.setVip(json.getString("vip"));
            payParams.setExtension(json.getString("extension"));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return payParams;
    }

    public static void pay(final String payJson) {
        Log.d(TAG, "pay called.");
        getInstance().context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Parsed on the UI thread and stored before the platform pay call, so onPayResult
                // finds it.
                PayParams payParams = parsePayParams(payJson);
                instance.curPayParams = payParams;
                U8Platform.getInstance().pay(getInstance().context, payParams);
            }
        });
    }

    /**
     * Instance method, called as getInstance().initSDK(activity). It resets the init flag, stores
     * the activity and registers the one listener that carries login, pay, logout and real-name
     * results to JS.
     */
    public void initSDK(Cocos2dxActivity context) {
        isSDKInit = false;
        this.context = context;
        U8Platform.getInstance().init(context, new U8InitListener() {
            @Override
            public void onDestroy() {
                Log.d("U8SDK", "game onDestroy callback called.");
            }

            @Override
            public void onInitResult(int code, String msg) {
                Log.d("U8SDK", "init result.code:" + code + ";msg:" + msg);
                // Codes other than 1 and 2 are logged only and leave isSDKInit unchanged.
                switch (code) {
                    case 1:
                        isSDKInit = true;
                        Log.d(TAG, "初始化成功");
                        break;
                    case 2:
                        isSDKInit = false;
                        Log.d(TAG, "初始化失败");
                        break;
                }
            }

            @Override
            public void onSinglePayResult(int code, U8Order order) {
                Log.d("U8SDK", "single pay callback. code:" + code);
            }

            @Override
            public void onPayResult(int code, String msg) {
                Log.d("U8SDK", "pay result. code:" + code + ";msg:" + msg);
                // Only code 10 logs a purchase. Every code, unknown ones included, still reaches
                // JS as a quoted string, e.g. onPayResult('33').
                switch (code) {
                    case 10:
                        logPurchase(instance.curPayParams);
                        Log.d(TAG, "U8Code.CODE_PAY_SUCCESS 支付成功");
                        break;
                    case 33:
                        Log.d(TAG, "U8Code.CODE_PAY_CANCEL 支付取消");
                        break;
                    case 11:
                        Log.d(TAG, "U8Code.CODE_PAY_FAIL 支付失败");
                        break;
                    case 34:
                        Log.d(TAG, "U8Code.CODE_PAY_UNKNOWN 未知错误");
                        break;
                    default:
                        break;

                }
                callbackToJs("onPayResult('" + code + "')");
            }

            @Override
            public void onLoginResult(int code, UToken token) {
                // Code 4 sends the token JSON escaped for the single-quoted literal, code 5
                // reports failure, and any other code is dropped.
                switch (code) {
                    case 4:
                        callbackToJs("onLoginSuccess('" + escapeJs(loginResult2Json(token)) + "')");
                        break;
                    case 5:
                        callbackToJs("onLoginFailed()");
                        Log.d("U8SDK", "login failed from sdk.");
                        break;
                }
            }

            @Override
            public void onResult(int code, final String msg) {

            }

            @Override
            public void onSwitchAccount(UToken token) {
                Log.d(TAG, "onSwitchAccount 切换账号并登陆成功");
                // Same token JSON as a login, sent to a separate JS callback.
                callbackToJs("onSwitchAccountSuccess('" + escapeJs(loginResult2Json(token)) + "')");
            }

            @Override
            public void onLogout() {
                callbackToJs("onLogout()");
            }

            @Override
            public void onProductQueryResult(List<ProductQueryResult> productList) {
            }

            @Override
            public void onSDKLoginSuccess() {
                Log.d("U8SDK", "onSDKLoginSuccess u8sdkForCocos");
                callbackToJs("onSDKLoginSuccess()");
            }

            @Override
            public void onRealnameResult(URealNameInfo info) {
                /**
                 * 实名认证、防沉迷结果回调
                 */
                callbackToJs("onQueryAntiAddiction('" + info.isRealname() + "')");
                // JS has already received 'true' or 'false'. onVerifySuccess is sent only for
                // results that did not come from a query.
                if (info.isRealname()) {
                    // 非查询类型的回调，通知实名认证成功
                    if (!info.isTypeQuery()) {
                        callbackToJs("onVerifySuccess()");
                    }

                    Log.d(TAG, "玩家已完成实名认证");
                } else {
                    Log.d(TAG, "玩家未完成实名认证");
                }

            }
        });

        // Started right after platform init begins, not after onInitResult reports success.
        U8BX.getInstance().init();
    }

    public static void queryAntiAddiction() {
        // The answer arrives through onRealnameResult, which sends onQueryAntiAddiction to JS.
        U8Platform.getInstance().queryAntiAddiction();
    }

    public static boolean realNameRegister() {
        return U8Platform.getInstance()
                .realNameRegister();
    }

    public static void showRewardVideoAd() {
        // With no loaded ad this starts a load instead of showing one; JS hears onLoadedAd and
        // must call again to show it.
        if (getInstance().ad != null) {
            getInstance().context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getInstance().ad.show(getInstance().context);
                }
            });
        } else {
            loadRewardVideoAd();
            Log.d("U8SDK", "showRewardVideoAd getInstance().ad为null，重新加载广告");
        }


    }

    /**
     * Instance method that registers the visitor-upgrade listener. Success and failure go to JS,
     * and the failure message is escaped for the quoted argument.
     */
    public void setListener() {
        U8Visitor.getInstance().setListener(new U8Visitor.IVisitorListener() {
            @Override
            public void onUpgradeSuccess(UVisitorUpgradeResult upgradeResult) {
                callbackToJs("onUpgradeSuccess()");
                Log.d("js", "onUpgradeSuccess" + upgradeResult.getChannelUserID() + " name: " + upgradeResult.getChannelUserName());
            }

            @Override
            public void onUpgradeFailed(String message) {
                callbackToJs("onUpgradeFailed('" + escapeJs(message) + "')");
                Log.d("js", "onUpgradeFailed: " + message);
            }
        });
    }

    public static void showUpgrade() {
        // The result comes back through the listener that setListener registered.
        U8Visitor.getInstance().showUpgrade();
    }

    public static void submitGameData(final String gameDataJson) {
        Log.d(TAG, "submitGameData called. data:" + gameDataJson);
        // Parsing and submitting run on the UI thread; when parseGameData returns null, nothing is
        // submitted and JS is not told.
        getInstance().context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UserExtraData extraData = parseGameData(gameDataJson);
                if (extraData != null) {
                    U8Platform.getInstance().submitExtraData(extraData);
                }
            }
        });
    }

}
