/*
 * Adapts Google Mobile Ads rewarded ads to BaseAdAdapter: loading goes through RewardedAd.load
 * with the helper's load callback, and show hands the loaded ad and the helper's reward listener
 * to SpecialsBridge, or reports a not-loaded error through adListener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.safedk.android.internal.special.SpecialsBridge;

public class RewardedAdAdapter extends BaseAdAdapter<RewardedAd> {
    public RewardedAdAdapter(Context context, AdQueryToken adConfig, AdFormatConfig c, AdErrorHandler params, AdCallbacks bc) {
        super(context, c, adConfig, params);
        adHelper = new RewardedAdHelper(bc, this);
    }

    @Override
    public void show(Activity context) {
        // A null loadedAd is reported as a not-loaded error built from config rather than passed
        // on.
        if (loadedAd != null) {
            SpecialsBridge.rewardedAdShow(loadedAd, context, ((RewardedAdHelper) adHelper).getRewardListener());
        } else {
            adListener.handleError(AdErrors.notLoaded(config));
        }
    }

    @Override
    protected void loadAd(AdRequest request, GmaAdEventListener cb) {
        RewardedAd.load(context, config.getAdUnitId(), request, ((RewardedAdHelper) adHelper).getLoadCallback());
    }
}
