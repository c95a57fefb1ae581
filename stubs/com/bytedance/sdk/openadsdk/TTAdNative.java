// Stand-in for Pangle (ad service, not rebuilt): the ad loader; a load answers loaded or onError(20001) on the main looper.
package com.bytedance.sdk.openadsdk;

/**
 * A class here; Pangle's TTAdNative is an interface obtained from TTAdManager.createAdNative.
 */
public class TTAdNative {
    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface AppOpenAdListener {
        void onError(int code, String message);

        void onAppOpenAdLoaded(TTAppOpenAd ad);
    }

    TTAdNative() {
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        boolean fails = TTAdSdk.failsLoad(slot.codeId);
        TTAdSdk.post(() -> {
            if (fails) {
                listener.onError(TTAdSdk.NO_FILL, "no fill");
            } else {
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
                listener.onFullScreenVideoCached();
            }
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        boolean fails = TTAdSdk.failsLoad(slot.codeId);
        TTAdSdk.post(() -> {
            if (fails) {
                listener.onError(TTAdSdk.NO_FILL, "no fill");
            } else {
                listener.onRewardVideoAdLoad(new TTRewardVideoAd());
                listener.onRewardVideoCached();
            }
        });
    }

    /**
     * The timeout argument is ignored here, unlike Pangle, which bounds the load by it.
     */
    public void loadAppOpenAd(AdSlot slot, AppOpenAdListener listener, int timeout) {
        boolean fails = TTAdSdk.failsLoad(slot.codeId);
        TTAdSdk.post(() -> {
            if (fails) {
                listener.onError(TTAdSdk.NO_FILL, "no fill");
            } else {
                listener.onAppOpenAdLoaded(new TTAppOpenAd());
            }
        });
    }
}
