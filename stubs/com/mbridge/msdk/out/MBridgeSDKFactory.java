// Stand-in for Mintegral (ad service, not rebuilt): the SDK entry.
// Test hook for every Mintegral load: a unit id that is empty or named in failingIds fails ("no fill");
// any other loads.
package com.mbridge.msdk.out;

import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.MBridgeSDK;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class MBridgeSDKFactory {
    public static final Set<String> failingIds = ConcurrentHashMap.newKeySet();

    private static final MBridgeSDK SDK = new MBridgeSDK();

    private MBridgeSDKFactory() {
    }

    public static MBridgeSDK getMBridgeSDK() {
        return SDK;
    }

    /** Whether a load for this unit id fails (see failingIds). */
    public static boolean failsLoad(String unitId) {
        return unitId == null || unitId.isEmpty() || failingIds.contains(unitId);
    }

    /** Runs an answer on the main looper. */
    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
