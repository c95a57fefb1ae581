// Stand-in for AppLovin MAX (ad service, not rebuilt): the revenue listener, told when an ad that pays is displayed.
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
