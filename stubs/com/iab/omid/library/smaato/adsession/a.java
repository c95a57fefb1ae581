// Stand-in for Open Measurement's ad session (com.iab.omid.library.smaato.adsession.a): its state publisher,
// whether it started (f) and its ad view (c).
package com.iab.omid.library.smaato.adsession;

import android.view.View;

import com.iab.omid.library.smaato.publisher.AdSessionStatePublisher;

public class a {
    private final AdSessionStatePublisher publisher = new AdSessionStatePublisher();
    private final View adView;
    private final boolean started;

    public a(View adView, boolean started) {
        this.adView = adView;
        this.started = started;
    }

    public AdSessionStatePublisher getAdSessionStatePublisher() {
        return publisher;
    }

    public boolean f() {
        return started;
    }

    public View c() {
        return adView;
    }
}
