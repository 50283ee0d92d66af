/*
 * Game activity that starts the SDK on create and forwards each lifecycle event to U8SDK after the
 * Cocos base class has handled it. The init has to run before the channel is read, because
 * getCurrChannel reads the settings that the init loads.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;

import com.u8.sdk.U8SDK;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

    // The current channel, U8_Channel in developer_config.properties.
    public static int channelID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        U8SDKForCocos.getInstance().initSDK(this);
        U8SDKForCocos.getInstance().setListener();
        // Throws when the settings lack a whole-number U8_Channel, which fails the activity's
        // creation.
        channelID = U8SDK.getInstance().getCurrChannel();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        U8SDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        U8SDK.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        U8SDK.getInstance().onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        U8SDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        U8SDK.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // U8SDK.onDestroy also tells the game's listener, after the channel.
        U8SDK.getInstance().onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        U8SDK.getInstance().onRestart();
    }
}
