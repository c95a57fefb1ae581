/*
 * Carries one ad request through the modules: ad unit id, format label, scene placement, the
 * AdUnitConfig, extras, request id, network name and impression data per ad unit. The AdUnitInfo
 * getters do not return null: a missing id or network name reads as an empty string, and a missing
 * format reads as the native label. The interface method getPlacement answers with the network
 * name, while the scene set by setPlacement is read through getAdPlacement.
 */
package unnamed;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class AdRequest2 implements AdUnitInfo {
    private String adUnitId;
    private LabelType adFormat;

    // 广告场景
    private String placement;

    private AdUnitConfig adConfig;
    private Map<String, Object> extras;
    private String requestId;
    private String adNetworkName;
    /**
     * Keyed by ad unit id: putImpressionInfo replaces any entry for the same id, and
     * getImpressionInfo gives null for an id that was never put.
     */
    private final HashMap<String, ImpressionInfo> impressionInfos = new HashMap<>();

    public void setAdConfig(AdUnitConfig adConfig) {
        this.adConfig = adConfig;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public ImpressionInfo getImpressionInfo(String key) {
        return impressionInfos.get(key);
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }

    public AdUnitConfig getAdConfig() {
        return adConfig;
    }

    public void putImpressionInfo(String adUnitId, ImpressionInfo impressionInfo) {
        impressionInfos.put(adUnitId, impressionInfo);
    }

    public String getAdPlacement() {
        return placement != null ? placement : "";
    }

    @Override
    public LabelType getAdFormat() {
        return adFormat != null ? adFormat : LabelType.Companion.getNativeLabel();
    }

    @Override
    public String getAdUnitId() {
        return adUnitId != null ? adUnitId : "";
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setAdNetworkName(String provider) {
        adNetworkName = provider;
    }

    @Override
    public String getPlacement() {
        return adNetworkName != null ? adNetworkName : "";
    }

    public String getRequestId() {
        return requestId != null ? requestId : "";
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdFormat(LabelType adFormat) {
        this.adFormat = adFormat;
    }

    /**
     * 广告展示信息
     */
    public static class ImpressionInfo {
        /**
         * Every field except bundle is fixed at construction, and setBundle replaces that one.
         */
        private final String zoneID;
        private final String adProviderCode;
        private final String adProviderName;
        private final double revenue;
        private Bundle bundle;

        public ImpressionInfo(String zoneID, String adProviderCode, String adProviderName, double revenue, Bundle bundle) {
            this.zoneID = zoneID;
            this.adProviderCode = adProviderCode;
            this.adProviderName = adProviderName;
            this.revenue = revenue;
            this.bundle = bundle;
        }

        public double getRevenue() {
            return revenue;
        }

        public void setBundle(Bundle bundle) {
            this.bundle = bundle;
        }

        public String getAdProviderCode() {
            return adProviderCode;
        }

        public String getAdProviderName() {
            return adProviderName;
        }

        public Bundle getBundle() {
            return bundle;
        }
    }
}
