package unnamed;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialAdWrapper {

    private InterstitialAd interstitialAd;
    private SignalMarker callback;
    private AdEventListener2 listener;
    private AdListener adListener = new AdListener() {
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
