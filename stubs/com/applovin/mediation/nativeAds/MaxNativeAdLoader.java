// Stand-in for AppLovin MAX (ad service, not rebuilt): the native ad loader; a load answers on the main looper with the view
// it was given (none for loadAd()); when that view is put on screen (attached to a window), the ad is displayed and the
// revenue listener set by then is told. A destroyed loader answers no load that is still under way.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.sdk.AppLovinSdk;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private MaxNativeAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean destroyed;

    public MaxNativeAdLoader(String adUnitId, AppLovinSdk sdk, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        loadAd(null);
    }

    public void loadAd(MaxNativeAdView nativeAdView) {
        boolean fails = AppLovinSdk.failsLoad(adUnitId);
        AppLovinSdk.post(() -> {
            if (destroyed) {
                return;
            }
            if (fails) {
                listener.onNativeAdLoadFailed(adUnitId, MaxAdapterError.NO_FILL);
            } else {
                MaxAd ad = new MaxAd(adUnitId, MaxAdFormat.NATIVE);
                if (nativeAdView != null) {
                    nativeAdView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View view) {
                            if (revenueListener != null) {
                                AppLovinSdk.post(() -> revenueListener.onAdRevenuePaid(ad));
                            }
                        }

                        @Override
                        public void onViewDetachedFromWindow(View view) {
                        }
                    });
                }
                listener.onNativeAdLoaded(nativeAdView, ad);
            }
        });
    }

    public void destroy(MaxAd ad) {
    }

    public void destroy() {
        destroyed = true;
    }
}
