package unnamed;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAdWrapper {

    private InterstitialAd interstitialAd;
    private SignalMarker callback;
    private AdEventListener2 listener;
    private AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            listener.onEvent2(AdEvent2.LOAD_SUCCEEDED);
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            listener.onEvent2(AdEvent2.LOAD_FAILED);
        }

        @Override
        public void onAdOpened() {
            listener.onEvent2(AdEvent2.OPENED);
        }

        @Override
        public void onAdClosed() {
            listener.onEvent2(AdEvent2.CLOSED);
        }
    };

    public InterstitialAdWrapper(InterstitialAd interstitialAd, SignalMarker callback) {
        this.interstitialAd = interstitialAd;
        this.callback = callback;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setListener(AdEventListener2 listener) {
        this.listener = listener;
    }
}
