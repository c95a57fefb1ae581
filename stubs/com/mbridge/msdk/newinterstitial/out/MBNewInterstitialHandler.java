// Stand-in for Mintegral (ad service, not rebuilt): an interstitial; load and show answer on the main looper, a show with
// onAdShow, then onAdClose.
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.RewardInfo;

public class MBNewInterstitialHandler {
    private final String unitId;
    private final MBridgeIds ids;
    private NewInterstitialListener listener;
    private boolean ready;

    public MBNewInterstitialHandler(Context context, String placementId, String unitId) {
        this.unitId = unitId;
        this.ids = new MBridgeIds(placementId, unitId);
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        // Whether a load fails depends only on MBridgeSDKFactory.failsLoad and no ad is fetched,
        // unlike Mintegral, which requests one.
        boolean fails = MBridgeSDKFactory.failsLoad(unitId);
        MBridgeSDKFactory.post(() -> {
            ready = !fails;
            if (fails) {
                listener.onResourceLoadFail(ids, "no fill");
            } else {
                listener.onLoadCampaignSuccess(ids);
                listener.onResourceLoadSuccess(ids);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Displays nothing, unlike Mintegral's full-screen interstitial; onAdClose comes in a later
     * main-looper post.
     */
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
