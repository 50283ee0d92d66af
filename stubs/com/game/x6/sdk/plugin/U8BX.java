// Stand-in for the ad service: after init() a load hands over a reward video at once; before it, the load fails.
package com.game.x6.sdk.plugin;

import com.game.x6.sdk.bx.IRewardedAdListener;
import com.game.x6.sdk.bx.RewardedVideoAd;

public class U8BX {

    private static U8BX instance;

    private boolean inited;

    public static U8BX getInstance() {
        if (instance == null) {
            instance = new U8BX();
        }
        return instance;
    }

    public void init() {
        inited = true;
    }

    public void loadRewardVideoAd(String rewardName, int rewardAmount, IRewardedAdListener listener) {
        if (!inited) {
            listener.onFailed(-1, "the ad service is not inited");
            return;
        }
        listener.onLoaded(new RewardedVideoAd(rewardName, rewardAmount, listener));
    }
}
