// Stand-in for Xiaomi's GetApps install-referrer listener (com.miui.referrer, not served), which AppsFlyer implements.
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
