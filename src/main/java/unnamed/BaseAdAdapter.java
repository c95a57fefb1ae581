package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/** A GMA ad of type T: loads through a request built from the query info and shows once loaded. */
public abstract class BaseAdAdapter<T> extends BaseAdLoader {
    protected final AdFormatConfig config;
    protected final AdAdapterParams adListener;
    protected Object adHelper;
    protected T loadedAd;

    public BaseAdAdapter(Context context, AdFormatConfig config, AdQueryToken adConfig, AdAdapterParams params) {
        super(context, config, adConfig, params);
        this.config = config;
        this.adListener = params;
    }

    @Override
    protected void loadWithRequest(AdEventListener2 adEventListener2, AdRequest adRequest) {
        loadAd(adRequest, adEventListener2);
    }

    void setLoadedAd(T ad) {
        loadedAd = ad;
    }

    protected abstract void loadAd(AdRequest request, AdEventListener2 cb);

    public abstract void show(Activity activity);
}
