/*
 * Turns the four AdListener callbacks of an interstitial ad into GmaAdEvent values for one
 * GmaAdEventListener.
 */
package unnamed;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAdWrapper {

    private InterstitialAd interstitialAd;
    private SignalMarker callback;
    private GmaAdEventListener listener;
    /**
     * Each callback reads listener at the moment it fires. setListener must therefore be called
     * before the listener from getAdListener is attached to an ad, and a later setListener
     * redirects the events that follow.
     */
    private AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            listener.onAdEvent(GmaAdEvent.LOAD_SUCCEEDED);
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            // The LoadAdError detail is dropped; only LOAD_FAILED is reported.
            listener.onAdEvent(GmaAdEvent.LOAD_FAILED);
        }

        @Override
        public void onAdOpened() {
            listener.onAdEvent(GmaAdEvent.OPENED);
        }

        @Override
        public void onAdClosed() {
            listener.onAdEvent(GmaAdEvent.CLOSED);
        }
    };

    public InterstitialAdWrapper(InterstitialAd interstitialAd, SignalMarker callback) {
        this.interstitialAd = interstitialAd;
        this.callback = callback;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setListener(GmaAdEventListener listener) {
        this.listener = listener;
    }
}
