// Stand-in for AppLovin MAX (ad service, not rebuilt): a rewarded ad; load and show answer on the main looper,
// a show with the reward AppLovinSdk.rewardAmount / rewardLabel.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.sdk.AppLovinSdk;

public class MaxRewardedAd extends FullscreenAd<MaxRewardedAdListener> {
    private MaxRewardedAd(String adUnitId) {
        super(adUnitId, MaxAdFormat.REWARDED);
    }

    public static MaxRewardedAd getInstance(String adUnitId, AppLovinSdk sdk, Activity activity) {
        return new MaxRewardedAd(adUnitId);
    }

    @Override
    protected Runnable whileShown() {
        int amount = AppLovinSdk.rewardAmount;
        String label = AppLovinSdk.rewardLabel;
        return () -> listener.onUserRewarded(ad, new MaxReward() {
            @Override
            public String getLabel() {
                return label;
            }

            @Override
            public int getAmount() {
                return amount;
            }
        });
    }
}
