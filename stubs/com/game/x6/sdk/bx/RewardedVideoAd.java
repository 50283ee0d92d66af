// Stand-in for the ad service's reward video: showing it reports show, the reward that the load asked for, then close.
package com.game.x6.sdk.bx;

import android.app.Activity;

public class RewardedVideoAd {

    private final String rewardName;
    private final int rewardAmount;
    private final IRewardedAdListener listener;

    public RewardedVideoAd(String rewardName, int rewardAmount, IRewardedAdListener listener) {
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
        this.listener = listener;
    }

    public void show(Activity activity) {
        listener.onShow();
        listener.onReward(rewardName, rewardAmount);
        listener.onClosed();
    }
}
