// Stand-in for AppLovin MAX (ad service, not rebuilt): a rewarded ad; load and show answer on the main looper,
// a show with the reward AppLovinSdk.rewardAmount / rewardLabel.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.sdk.AppLovinSdk;

public class MaxRewardedAd {
    private final String adUnitId;
    private final MaxAd ad;
    private MaxRewardedAdListener listener;
    private boolean ready;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
        this.ad = new MaxAd(adUnitId, MaxAdFormat.REWARDED);
    }

    public static MaxRewardedAd getInstance(String adUnitId, AppLovinSdk sdk, Activity activity) {
        return new MaxRewardedAd(adUnitId);
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        boolean fails = AppLovinSdk.failsLoad(adUnitId);
        AppLovinSdk.post(() -> {
            ready = !fails;
            if (fails) {
                listener.onAdLoadFailed(adUnitId, MaxAdapterError.NO_FILL);
            } else {
                listener.onAdLoaded(ad);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        showAd(null);
    }

    public void showAd(String placement) {
        boolean shown = ready;
        ready = false;
        int amount = AppLovinSdk.rewardAmount;
        String label = AppLovinSdk.rewardLabel;
        AppLovinSdk.post(() -> {
            if (!shown) {
                listener.onAdDisplayFailed(ad, MaxAdapterError.AD_NOT_READY);
                return;
            }
            listener.onAdDisplayed(ad);
            listener.onUserRewarded(ad, new MaxReward() {
                @Override
                public String getLabel() {
                    return label;
                }

                @Override
                public int getAmount() {
                    return amount;
                }
            });
            listener.onAdHidden(ad);
        });
    }

    public void destroy() {
        ready = false;
    }
}
