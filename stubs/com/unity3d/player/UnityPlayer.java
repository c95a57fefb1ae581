// Stand-in for the Unity engine's player view (outside code, not rebuilt): a plain view that records
// what it is told, so that the app's host can put it on screen and forward lifecycle and input to it.
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.InputEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends View {
    public static Activity currentActivity;

    public final List<String> calls = new ArrayList<>();

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
    }

    public void resume() {
        calls.add("resume");
    }

    public void pause() {
        calls.add("pause");
    }

    public void lowMemory() {
        calls.add("lowMemory");
    }

    public void destroy() {
        calls.add("destroy");
        currentActivity = null;
    }

    public void newIntent(Intent intent) {
        calls.add("newIntent");
    }

    public void configurationChanged(Configuration configuration) {
        calls.add("configurationChanged");
    }

    public void windowFocusChanged(boolean hasFocus) {
        calls.add("windowFocusChanged " + hasFocus);
    }

    public boolean injectEvent(InputEvent event) {
        calls.add("injectEvent " + event);
        return true;
    }
}
