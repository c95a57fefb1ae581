// Stand-in for AppLovin MAX (ad service, not rebuilt): a served ad; the stand-in serves its own, paying
// the revenue that AppLovinSdk.revenues gives for its ad unit id.
package com.applovin.mediation;

import com.applovin.sdk.AppLovinSdk;

public class MaxAd {
    private final String adUnitId;
    private final MaxAdFormat format;

    public MaxAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public MaxAdFormat getFormat() {
        return format;
    }

    public String getNetworkName() {
        return "AppLovin";
    }

    public String getNetworkPlacement() {
        return "";
    }

    public double getRevenue() {
        return AppLovinSdk.revenues.getOrDefault(adUnitId, 0.0);
    }

    @Override
    public String toString() {
        return "MaxAd{adUnitId=" + adUnitId + ", format=" + format.getLabel() + ", networkName=" + getNetworkName() + "}";
    }
}
