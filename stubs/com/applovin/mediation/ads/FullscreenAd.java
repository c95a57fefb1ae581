// Stand-in for AppLovin MAX (ad service, not rebuilt): what its full-screen ads share; load and show answer on
// the main looper, a show with displayed, what the ad adds (the reward), then hidden.
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.sdk.AppLovinSdk;

abstract class FullscreenAd<L extends MaxAdListener> {
    private final String adUnitId;
    protected final MaxAd ad;
    protected L listener;
    private boolean ready;

    FullscreenAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.ad = new MaxAd(adUnitId, format);
    }

    public void setListener(L listener) {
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
        Runnable whileShown = whileShown();
        AppLovinSdk.post(() -> {
            if (!shown) {
                listener.onAdDisplayFailed(ad, MaxAdapterError.AD_NOT_READY);
                return;
            }
            listener.onAdDisplayed(ad);
            whileShown.run();
            listener.onAdHidden(ad);
        });
    }

    // What a show tells the listener between displayed and hidden; taken when the show starts.
    protected Runnable whileShown() {
        return () -> {
        };
    }

    public void destroy() {
        ready = false;
    }
}
