// Stand-in for Pangle (ad service, not rebuilt): the SDK entry; init answers success on the main looper.
// Test hook for every Pangle load: a code id that is empty or named in failingIds fails with 20001 (no fill);
// any other loads. A rewarded show gives rewardAmount / rewardLabel.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class TTAdSdk {
    public static final Set<String> failingIds = ConcurrentHashMap.newKeySet();
    public static volatile int rewardAmount = 1;
    public static volatile String rewardLabel = "";

    static final int NO_FILL = 20001;

    private static final TTAdManager AD_MANAGER = new TTAdManager();
    private static volatile boolean initSuccess;

    public interface InitCallback {
        void success();

        void fail(int code, String message);
    }

    private TTAdSdk() {
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        post(() -> {
            initSuccess = true;
            callback.success();
        });
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }

    static boolean failsLoad(String codeId) {
        return codeId == null || codeId.isEmpty() || failingIds.contains(codeId);
    }

    static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
