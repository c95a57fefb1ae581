package unnamed;

import com.google.android.gms.ads.query.QueryInfo;

/** The query info generated for one placement, or the error that came instead. */
public class AdQueryToken {
    private final String placementId;
    private QueryInfo queryInfo;
    private String error;

    public AdQueryToken(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public QueryInfo getQueryInfo() {
        return queryInfo;
    }

    public void setQueryInfo(QueryInfo queryInfo) {
        this.queryInfo = queryInfo;
    }

    public String getQuery() {
        return queryInfo == null ? null : queryInfo.getQuery();
    }

    /** The error message of a failed generation, or null. */
    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
