// Stand-in for AppLovin MAX (ad service, not rebuilt): the revenue listener; the stand-in pays no revenue, so it is never called.
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
