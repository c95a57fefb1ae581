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
    protected AdAdapterParams loadListener;

    public BaseAdLoader(Context context, AdFormatConfig adFormat, AdQueryToken adConfig, AdAdapterParams loadListener) {
        this.context = context;
        this.adFormat = adFormat;
        this.adConfig = adConfig;
        this.loadListener = loadListener;
    }

    public void loadAd(AdEventListener2 adEventListener2) {
        if (adConfig == null) {
            loadListener.handleError(AdErrors.missingConfigError(adFormat));
        } else {
            AdInfo adInfo = new AdInfo(adConfig.getQueryInfo(),
                    adFormat.getAdString());
            AdRequest adRequest = new AdRequest.Builder()
                    .setAdInfo(adInfo)
                    .build();
            loadWithRequest(adEventListener2, adRequest);
        }
    }

    protected abstract void loadWithRequest(AdEventListener2 adEventListener2, AdRequest adRequest);
}
