// Stand-in for Open Measurement's ad session (com.iab.omid.library.smaato.adsession.a): its state publisher,
// its id, whether it started (f) and its ad view (c).
package com.iab.omid.library.smaato.adsession;

import android.view.View;

import com.iab.omid.library.smaato.publisher.AdSessionStatePublisher;

public class a {
    private final AdSessionStatePublisher publisher = new AdSessionStatePublisher();
    private final View adView;
    private final boolean started;
    private final String id;

    public a(String id, View adView, boolean started) {
        this.id = id;
        this.adView = adView;
        this.started = started;
    }

    public AdSessionStatePublisher getAdSessionStatePublisher() {
        return publisher;
    }

    public String getAdSessionId() {
        return id;
    }

    public boolean f() {
        return started;
    }

    public View c() {
        return adView;
    }
}
