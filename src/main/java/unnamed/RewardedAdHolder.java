/*
 * Holds a RewardedAd and two callback objects that translate the ad SDK's load and show callbacks
 * into GmaAdEvent values for one GmaAdEventListener. The callbacks are handed out through the
 * getters. The listener is set separately and read at the moment each callback fires, so
 * setListener must be called before the ad loads or shows.
 */
package unnamed;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class RewardedAdHolder {

  private RewardedAd rewardedAd;
  private AdCallbacks config;
  private GmaAdEventListener listener;

  public RewardedAdHolder(RewardedAd rewardedAd, AdCallbacks config) {
    this.rewardedAd = rewardedAd;
    this.config = config;
  }
  /**
   * Field initializers run before the constructor body, so both callback objects exist as soon as
   * the holder is built.
   */
  private RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {
    @Override
    public void onRewardedAdLoaded() {
      listener.onAdEvent(GmaAdEvent.LOAD_SUCCEEDED);
    }

    @Override
    public void onRewardedAdFailedToLoad(LoadAdError loadAdError) {
      listener.onAdEvent(GmaAdEvent.LOAD_FAILED);
    }
  };
  private RewardedAdCallback adCallback = new RewardedAdCallback() {
    @Override
    public void onRewardedAdOpened() {
      listener.onAdEvent(GmaAdEvent.OPENED);
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
      listener.onAdEvent(GmaAdEvent.REWARDED);
    }

    @Override
    public void onRewardedAdClosed()  {
      listener.onAdEvent(GmaAdEvent.CLOSED);
    }

    @Override
    public void onRewardedAdFailedToShow(AdError adError) {
      listener.onAdEvent(GmaAdEvent.AD_FAILED_TO_SHOW);
    }
  };
  public RewardedAdCallback getAdCallback() {
    return adCallback;
  }
  /**
   * Replacing the listener redirects all later events from both callbacks.
   */
  public void setListener(GmaAdEventListener listener) {
    this.listener = listener;
  }

  public RewardedAdLoadCallback getLoadCallback() {
    return loadCallback;
  }
}
