// Stand-in for AppLovin MAX (ad service, not rebuilt): the SDK entry; init answers success on the main looper.
// Test hook for every MAX load: an ad unit id that is empty or named in failingIds fails with NO_FILL;
// any other loads. A rewarded show gives rewardAmount / rewardLabel. An ad pays the revenue that revenues gives
// for its ad unit id (0 when none).
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AppLovinSdk {
    public static final String VERSION = "0.0.0-stand-in";

    public static final Set<String> failingIds = ConcurrentHashMap.newKeySet();
    public static final Map<String, Double> revenues = new ConcurrentHashMap<>();
    public static volatile int rewardAmount = 1;
    public static volatile String rewardLabel = "";

    private static volatile boolean initialized;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private AppLovinSdk() {
    }

    public static AppLovinSdk getInstance(String sdkKey, AppLovinSdkSettings settings, Context context) {
        return new AppLovinSdk();
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        post(() -> {
            initialized = true;
            listener.onSdkInitialized(new AppLovinSdkConfiguration());
        });
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setMediationProvider(String provider) {
    }

    public void setUserIdentifier(String userIdentifier) {
    }

    /** Whether a load for this ad unit id fails (see failingIds). */
    public static boolean failsLoad(String adUnitId) {
        return adUnitId == null || adUnitId.isEmpty() || failingIds.contains(adUnitId);
    }

    /** Runs an answer on the main looper. */
    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
