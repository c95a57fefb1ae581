// Stand-in for Open Measurement's session state publisher: keeps the foreground state it is told.
package com.iab.omid.library.smaato.publisher;

public class AdSessionStatePublisher {
    private boolean foreground;

    public void a(boolean foreground) {
        this.foreground = foreground;
    }

    public boolean isForeground() {
        return foreground;
    }
}
