// Stand-in for Google Mobile Ads (com.google.android.gms.ads.FullScreenContentCallback): shown and dismissed.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
