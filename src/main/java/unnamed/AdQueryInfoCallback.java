/*
 * Receives the outcome of query info generation and stores either the QueryInfo or the error
 * message on the token object. It then calls leave on the runner, once on success and once on
 * failure.
 */
package unnamed;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

public class AdQueryInfoCallback extends QueryInfoGenerationCallback {
    private DeferredRunner callback;
    private AdQueryToken requestHandler;

    public AdQueryInfoCallback(AdQueryToken requestHandler, DeferredRunner callback) {
        this.callback = callback;
        this.requestHandler = requestHandler;
    }

    @Override
    public void onSuccess(QueryInfo queryInfo) {
        requestHandler.setQueryInfo(queryInfo);
        callback.leave();
    }

    @Override
    public void onFailure(String errorMessage) {
        requestHandler.setError(errorMessage);
        callback.leave();
    }
}
