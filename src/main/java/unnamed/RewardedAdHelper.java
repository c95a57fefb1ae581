/*
 * Builds three Google Mobile Ads callbacks once per helper and forwards their events to
 * AdCallbacks. The load callback stores a loaded ad in the adapter and attaches the full-screen
 * callback, through which open and close are reported, before it reports the load.
 * getRewardListener hands out the reward listener.
 */
package unnamed;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/** The GMA callbacks of one rewarded ad, passed on to its AdCallbacks. */
public class RewardedAdHelper {
    private final AdCallbacks callbacks;
    private final RewardedAdAdapter adapter;

    private final FullScreenContentCallback contentCallback = new FullScreenContentCallback() {
        @Override
        public void onAdShowedFullScreenContent() {
            callbacks.onAdOpened();
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            callbacks.onAdClosed();
        }
    };

    private final RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {
        @Override
        public void onAdLoaded(RewardedAd rewardedAd) {
            adapter.setLoadedAd(rewardedAd);
            // Attached before onAdLoaded is reported, so the callback is already in place if the
            // ad is shown from that notification.
            rewardedAd.setFullScreenContentCallback(contentCallback);
            callbacks.onAdLoaded();
        }

        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            // Only the error code and message are passed on.
            callbacks.onAdFailedToLoad(error.getCode(), error.getMessage());
        }
    };

    private final OnUserEarnedRewardListener rewardListener = new OnUserEarnedRewardListener() {
        @Override
        public void onUserEarnedReward(RewardItem rewardItem) {
            // The reward item's type and amount are not passed on.
            callbacks.onUserEarnedReward();
        }
    };

    public RewardedAdHelper(AdCallbacks callbacks, RewardedAdAdapter adapter) {
        this.callbacks = callbacks;
        this.adapter = adapter;
    }

    public RewardedAdLoadCallback getLoadCallback() {
        return loadCallback;
    }

    public OnUserEarnedRewardListener getRewardListener() {
        return rewardListener;
    }
}
