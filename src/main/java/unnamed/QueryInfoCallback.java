/*
 * Stores the outcome of query info generation on an AdQueryToken and then signals a
 * DeferredRunner.
 */
package unnamed;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

public class QueryInfoCallback extends QueryInfoGenerationCallback {
    private DeferredRunner listener;
    private AdQueryToken config;

    public QueryInfoCallback(AdQueryToken config, DeferredRunner listener) {
        this.listener = listener;
        this.config = config;
    }

    /**
     * Each outcome first records its result on the token, then calls leave once.
     */
    @Override
    public void onSuccess(QueryInfo queryInfo) {
        config.setQueryInfo(queryInfo);
        listener.leave();
    }

    @Override
    public void onFailure(String errorMessage) {
        config.setError(errorMessage);
        listener.leave();
    }
}
