// Stand-in for AppLovin MAX (ad service, not rebuilt): the banner (MaxAdView) listener.
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
