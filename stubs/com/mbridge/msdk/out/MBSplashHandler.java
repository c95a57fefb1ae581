// Stand-in for Mintegral (ad service, not rebuilt): a splash ad; preLoad and show answer on the main looper, a show with
// onShowSuccessed, then onDismiss. Nothing is drawn into the container.
package com.mbridge.msdk.out;

import android.view.ViewGroup;

public class MBSplashHandler {
    /** The request type a preLoad reports. */
    private static final int PRELOAD = 1;
    /** The dismiss type of a splash whose countdown ran out. */
    private static final int COUNTDOWN_END = 2;

    private final String unitId;
    private final MBridgeIds ids;
    private MBSplashLoadListener loadListener;
    private MBSplashShowListener showListener;
    private boolean ready;

    public MBSplashHandler(String placementId, String unitId, boolean canSkip, int countDownSeconds) {
        this.unitId = unitId;
        this.ids = new MBridgeIds(placementId, unitId);
    }

    public void setSupportZoomOut(boolean supportZoomOut) {
    }

    public void setSplashLoadListener(MBSplashLoadListener listener) {
        this.loadListener = listener;
    }

    public void setSplashShowListener(MBSplashShowListener listener) {
        this.showListener = listener;
    }

    public void preLoad() {
        boolean fails = MBridgeSDKFactory.failsLoad(unitId);
        MBridgeSDKFactory.post(() -> {
            ready = !fails;
            if (fails) {
                loadListener.onLoadFailed(ids, "no fill", PRELOAD);
            } else {
                loadListener.onLoadSuccessed(ids, PRELOAD);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(ViewGroup container) {
        boolean shown = ready;
        ready = false;
        MBridgeSDKFactory.post(() -> {
            if (!shown) {
                showListener.onShowFailed(ids, "not ready");
                return;
            }
            MBridgeSDKFactory.post(() -> showListener.onDismiss(ids, COUNTDOWN_END));
            showListener.onShowSuccessed(ids);
        });
    }

    public void onDestroy() {
        ready = false;
    }
}
