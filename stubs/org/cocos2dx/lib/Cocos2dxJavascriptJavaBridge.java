// Stand-in for the Cocos2d-x JS engine's bridge: each script that would run in JS is written to the log, tag "JS".
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static void evalString(String script) {
        // Only logs here, unlike Cocos2d-x, which evaluates the script in its JS engine.
        Log.d("JS", script);
    }
}
