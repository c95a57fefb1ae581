package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/** A GMA ad of type T: loads through a request built from the query info and shows once loaded. */
public abstract class BaseAdAdapter<T> extends BaseAdLoader {
    protected final AdFormatConfig config;
    protected final AdErrorHandler adListener;
    protected Object adHelper;
    protected T loadedAd;

    public BaseAdAdapter(Context context, AdFormatConfig config, AdQueryToken adConfig, AdErrorHandler params) {
        super(context, config, adConfig, params);
        this.config = config;
        this.adListener = params;
    }

    @Override
    protected void loadWithRequest(GmaAdEventListener adEventListener, AdRequest adRequest) {
        loadAd(adRequest, adEventListener);
    }

    void setLoadedAd(T ad) {
        loadedAd = ad;
    }

    protected abstract void loadAd(AdRequest request, GmaAdEventListener cb);

    public abstract void show(Activity activity);
}
