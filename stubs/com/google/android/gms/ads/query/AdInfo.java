// Stand-in for Google Mobile Ads (com.google.android.gms.ads.query.AdInfo): query info with an ad string.
package com.google.android.gms.ads.query;

public class AdInfo {
    private final QueryInfo queryInfo;
    private final String adString;

    public AdInfo(QueryInfo queryInfo, String adString) {
        this.queryInfo = queryInfo;
        this.adString = adString;
    }

    public QueryInfo getQueryInfo() {
        return queryInfo;
    }

    public String getAdString() {
        return adString;
    }
}
