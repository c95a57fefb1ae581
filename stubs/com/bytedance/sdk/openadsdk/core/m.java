// Stand-in for Pangle's internal container (com.bytedance.sdk.openadsdk.core.m): the application context (a)
// and the settings (d) whose x(key) tells whether a device value may be collected.
package com.bytedance.sdk.openadsdk.core;

import android.app.ActivityThread;
import android.content.Context;

public class m {
    private static final Settings SETTINGS = new Settings();

    public static Context a() {
        return ActivityThread.currentApplication();
    }

    public static Settings d() {
        return SETTINGS;
    }

    public static class Settings {
        public boolean x(String key) {
            return true;
        }
    }
}
