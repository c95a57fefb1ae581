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
  private AdEventListener2 listener;

  public RewardedAdHolder(RewardedAd rewardedAd, AdCallbacks config) {
    this.rewardedAd = rewardedAd;
    this.config = config;
  }
  private RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {
    @Override
    public void onRewardedAdLoaded() {
      listener.onEvent2(AdEvent2.LOAD_SUCCEEDED);
    }

    @Override
    public void onRewardedAdFailedToLoad(LoadAdError loadAdError) {
      listener.onEvent2(AdEvent2.LOAD_FAILED);
    }
  };
  private RewardedAdCallback adCallback = new RewardedAdCallback() {
    @Override
    public void onRewardedAdOpened() {
      listener.onEvent2(AdEvent2.OPENED);
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
      listener.onEvent2(AdEvent2.REWARDED);
    }

    @Override
    public void onRewardedAdClosed()  {
      listener.onEvent2(AdEvent2.CLOSED);
    }

    @Override
    public void onRewardedAdFailedToShow(AdError adError) {
      listener.onEvent2(AdEvent2.AD_FAILED_TO_SHOW);
    }
  };
  public RewardedAdCallback getAdCallback() {
    return adCallback;
  }
  public void setListener(AdEventListener2 listener) {
    this.listener = listener;
  }

  public RewardedAdLoadCallback getLoadCallback() {
    return loadCallback;
  }
}
