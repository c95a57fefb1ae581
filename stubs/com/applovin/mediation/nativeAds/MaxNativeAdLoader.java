// Stand-in for AppLovin MAX (ad service, not rebuilt): the native ad loader; a load answers on the main looper with the view
// it was given (none for loadAd()). It pays no revenue: the revenue listener is never called.
package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.sdk.AppLovinSdk;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, AppLovinSdk sdk, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
    }

    public void loadAd() {
        loadAd(null);
    }

    public void loadAd(MaxNativeAdView nativeAdView) {
        boolean fails = AppLovinSdk.failsLoad(adUnitId);
        AppLovinSdk.post(() -> {
            if (fails) {
                listener.onNativeAdLoadFailed(adUnitId, MaxAdapterError.NO_FILL);
            } else {
                listener.onNativeAdLoaded(nativeAdView, new MaxAd(adUnitId, MaxAdFormat.NATIVE));
            }
        });
    }

    public void destroy(MaxAd ad) {
    }
}
