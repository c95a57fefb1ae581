// Stand-in for Pangle (ad service, not rebuilt): a loaded rewarded video; a show answers onAdShow, onRewardVerify
// (TTAdSdk.rewardAmount / rewardLabel), then onAdClose.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }

    private RewardAdInteractionListener listener;

    TTRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Plays no video and always verifies the reward, unlike Pangle, which shows the ad and reports
     * the viewer's real outcome.
     */
    public void showRewardVideoAd(Activity activity) {
        int amount = TTAdSdk.rewardAmount;
        String label = TTAdSdk.rewardLabel;
        TTAdSdk.post(listener::onAdShow);
        TTAdSdk.post(() -> listener.onRewardVerify(true, amount, label, 0, ""));
        TTAdSdk.post(listener::onAdClose);
    }
}
