package unnamed;

import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

public class QueryInfoCallback extends QueryInfoGenerationCallback {
    private DeferredRunner listener;
    private AdConfig config;

    public QueryInfoCallback(AdConfig config, DeferredRunner listener) {
        this.listener = listener;
        this.config = config;
    }
}
