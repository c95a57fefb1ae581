// Stand-in for AppLovin MAX (ad service, not rebuilt): the reward of a rewarded ad.
package com.applovin.mediation;

public interface MaxReward {
    String getLabel();

    int getAmount();
}
