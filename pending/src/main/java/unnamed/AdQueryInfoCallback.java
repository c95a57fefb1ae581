package unnamed;

import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

public class AdQueryInfoCallback extends QueryInfoGenerationCallback {
    private SignalBatch callback;
    private AdConfig2 requestHandler;

    public AdQueryInfoCallback(AdConfig2 requestHandler, SignalBatch callback) {
        this.callback = callback;
        this.requestHandler = requestHandler;
    }
}
