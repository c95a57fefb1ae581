// Stand-in for AppLovin MAX (ad service, not rebuilt): a banner view; a load answers on the main looper, and a loaded banner
// answers displayed when it is put on screen (attached to a window). It never refreshes.
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.sdk.AppLovinSdk;

public class MaxAdView extends RelativeLayout {
    private final String adUnitId;
    private final MaxAd ad;
    private MaxAdViewAdListener listener;
    private boolean loaded;

    public MaxAdView(String adUnitId, AppLovinSdk sdk, Context context) {
        super(context);
        this.adUnitId = adUnitId;
        this.ad = new MaxAd(adUnitId, MaxAdFormat.BANNER);
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        boolean fails = AppLovinSdk.failsLoad(adUnitId);
        AppLovinSdk.post(() -> {
            loaded = !fails;
            if (fails) {
                listener.onAdLoadFailed(adUnitId, MaxAdapterError.NO_FILL);
            } else {
                listener.onAdLoaded(ad);
            }
        });
    }

    public void startAutoRefresh() {
    }

    public void stopAutoRefresh() {
    }

    public void destroy() {
        loaded = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) {
            AppLovinSdk.post(() -> listener.onAdDisplayed(ad));
        }
    }
}
