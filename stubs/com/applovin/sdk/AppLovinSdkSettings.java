// Stand-in for AppLovin MAX (ad service, not rebuilt): SDK settings; nothing is read from them.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdkSettings {
    public AppLovinSdkSettings(Context context) {
    }

    public void setVerboseLogging(boolean verbose) {
    }
}
