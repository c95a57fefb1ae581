// Stand-in for Google Mobile Ads (com.google.android.gms.ads.rewarded.RewardItem): the reward given.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
