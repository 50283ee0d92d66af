// Stand-in for the ad service's reward video listener.
package com.game.x6.sdk.bx;

public interface IRewardedAdListener {

    void onFailed(int errorCode, String errorMsg);

    void onLoaded(RewardedVideoAd ad);

    void onClicked();

    void onShow();

    void onReward(String rewardName, int rewardAmount);

    void onClosed();

    void onSkip();
}
