// Stand-in for Pangle (ad service, not rebuilt): a loaded app-open ad; a show answers onAdShow, then onAdCountdownToZero
// (its end, as when the countdown runs out).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTAppOpenAd {
    public interface AppOpenAdInteractionListener {
        void onAdShow();

        void onAdSkip();

        void onAdClicked();

        void onAdCountdownToZero();
    }

    private AppOpenAdInteractionListener listener;

    TTAppOpenAd() {
    }

    public void setOpenAdInteractionListener(AppOpenAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAppOpenAd(Activity activity) {
        TTAdSdk.post(listener::onAdShow);
        TTAdSdk.post(listener::onAdCountdownToZero);
    }
}
