// Stand-in for the Cocos2d-x engine's activity: there is no GL thread here, so runOnGLThread runs the task at once.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

    public void runOnGLThread(Runnable task) {
        // Runs the task on the caller's thread before returning, unlike Cocos2d-x, which queues it
        // for its GL thread.
        task.run();
    }
}
