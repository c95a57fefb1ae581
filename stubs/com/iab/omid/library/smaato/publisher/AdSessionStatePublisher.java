// Stand-in for Open Measurement's session state publisher: keeps the foreground state, volume and published states it is told.
package com.iab.omid.library.smaato.publisher;

import java.util.ArrayList;
import java.util.List;

public class AdSessionStatePublisher {
    private boolean foreground;
    private float volume;
    public final List<String> states = new ArrayList<>();
    public final List<String> deferredStates = new ArrayList<>();

    public void dispatch(String state, long timestamp) {
        states.add(state);
    }

    public void b(String state, long timestamp) {
        deferredStates.add(state);
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }

    public void a(boolean foreground) {
        this.foreground = foreground;
    }

    public boolean isForeground() {
        return foreground;
    }
}
