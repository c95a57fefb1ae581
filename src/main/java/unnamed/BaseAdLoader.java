/*
 * Subclasses supply only loadWithRequest, and loadAd is the entry point that decides whether a
 * request can be built at all from the fields set in the constructor.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.AdInfo;

/**
 * Base class that builds an ad request from the ad config, or reports an error when no config is set.
 */
public abstract class BaseAdLoader implements AdRequestLoader {

    protected Context context;
    protected AdFormatConfig adFormat;
    protected AdQueryToken adConfig;
    protected AdErrorHandler loadListener;

    public BaseAdLoader(Context context, AdFormatConfig adFormat, AdQueryToken adConfig, AdErrorHandler loadListener) {
        this.context = context;
        this.adFormat = adFormat;
        this.adConfig = adConfig;
        this.loadListener = loadListener;
    }

    public void loadAd(GmaAdEventListener adEventListener) {
        // A null token means there is no query info to attach, so the load stops here and the
        // event listener is never passed on.
        if (adConfig == null) {
            loadListener.handleError(AdErrors.missingConfigError(adFormat));
        } else {
            // The ad info pairs the token's query info with the format's ad string, and it is the
            // only setting placed on the request.
            AdInfo adInfo = new AdInfo(adConfig.getQueryInfo(),
                    adFormat.getAdString());
            AdRequest adRequest = new AdRequest.Builder()
                    .setAdInfo(adInfo)
                    .build();
            loadWithRequest(adEventListener, adRequest);
        }
    }

    /**
     * Called only after a request was built. It receives the listener given to loadAd unchanged.
     */
    protected abstract void loadWithRequest(GmaAdEventListener adEventListener, AdRequest adRequest);
}
