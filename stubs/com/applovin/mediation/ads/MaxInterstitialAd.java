// Stand-in for AppLovin MAX (ad service, not rebuilt): an interstitial; load and show answer on the main looper.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.sdk.AppLovinSdk;

public class MaxInterstitialAd {
    private final String adUnitId;
    private final MaxAd ad;
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, AppLovinSdk sdk, Activity activity) {
        this.adUnitId = adUnitId;
        this.ad = new MaxAd(adUnitId, MaxAdFormat.INTERSTITIAL);
    }

    public void setListener(MaxAdListener listener) {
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
        AppLovinSdk.post(() -> {
            if (!shown) {
                listener.onAdDisplayFailed(ad, MaxAdapterError.AD_NOT_READY);
                return;
            }
            listener.onAdDisplayed(ad);
            listener.onAdHidden(ad);
        });
    }

    public void destroy() {
        ready = false;
    }
}
