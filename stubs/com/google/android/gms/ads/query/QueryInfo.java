// Stand-in for Google Mobile Ads (com.google.android.gms.ads.query.QueryInfo): generate answers a local
// query string through the callback on the main looper; nothing comes from a network.
package com.google.android.gms.ads.query;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;

import java.util.UUID;

public class QueryInfo {
    private final String query;

    private QueryInfo(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }

    public static void generate(Context context, AdFormat format, AdRequest request, QueryInfoGenerationCallback callback) {
        String query = format.name().toLowerCase() + "-" + UUID.randomUUID();
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(new QueryInfo(query)));
    }
}
