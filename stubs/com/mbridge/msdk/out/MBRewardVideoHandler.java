// Stand-in for Mintegral (ad service, not rebuilt): a rewarded video; load and show answer on the main looper, a show
// with onAdShow, then onAdClose with a complete view (the reward).
package com.mbridge.msdk.out;

import android.content.Context;

public class MBRewardVideoHandler {
    private final String unitId;
    private final MBridgeIds ids;
    private RewardVideoListener listener;
    private boolean ready;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        this.unitId = unitId;
        this.ids = new MBridgeIds(placementId, unitId);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        boolean fails = MBridgeSDKFactory.failsLoad(unitId);
        MBridgeSDKFactory.post(() -> {
            ready = !fails;
            if (fails) {
                listener.onVideoLoadFail(ids, "no fill");
            } else {
                listener.onLoadSuccess(ids);
                listener.onVideoLoadSuccess(ids);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        boolean shown = ready;
        ready = false;
        MBridgeSDKFactory.post(() -> {
            if (!shown) {
                listener.onShowFail(ids, "not ready");
                return;
            }
            MBridgeSDKFactory.post(() -> listener.onAdClose(ids, new RewardInfo(true)));
            listener.onAdShow(ids);
        });
    }
}
