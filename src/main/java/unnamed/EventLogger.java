/*
 * Sends each analytics event to two sinks. The analytics object from AnalyticsManager gets the
 * Bundle itself, while AnalyticsHub gets the same Bundle flattened by toString into one text
 * parameter. Every public method builds a Bundle under fixed keys and calls both sinks, in that
 * order.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.cache.StringFog;

public class EventLogger {

    /**
     * Bundle.toString gives the Bundle's text form, so the tracker receives all the parameters as
     * one string value.
     */
    private static void logToTracker(String key, Bundle parameters) {
        AnalyticsHub.getInstance().event(key).addParam(StringFog.decrypt(""), parameters.toString()).send();
    }

    private static void dispatchEvent(String key, Bundle parameters) {
        AnalyticsManager.getInstance().getAnalytics().logEvent(key, parameters);
    }

    /**
     * paramName is stored as a value, not used as a key.
     */
    public static final void logDoubleAndString(final String key, final double value, final String paramName) {
        Bundle params = new Bundle();
        params.putDouble(StringFog.decrypt(""), value);
        params.putString(StringFog.decrypt(""), paramName);
        dispatchEvent(key, params);
        logToTracker(key, params);
    }

    public static final void logFullEvent(final ReportEntry report) {
        Bundle bundle = new Bundle();
        bundle.putString(StringFog.decrypt(""), report.value);
        bundle.putString(StringFog.decrypt(""), report.type);
        bundle.putString(StringFog.decrypt(""), report.code);
        bundle.putString(StringFog.decrypt(""), report.tag);
        bundle.putString(StringFog.decrypt(""), report.name);
        bundle.putDouble(StringFog.decrypt(""), report.score);
        dispatchEvent(StringFog.decrypt(""), bundle);
        logToTracker(StringFog.decrypt(""), bundle);
    }

    public static final void logValueEvent(final double score, final String name) {
        Bundle bundle = new Bundle();
        bundle.putDouble(StringFog.decrypt(""), score);
        bundle.putString(StringFog.decrypt(""), name);
        dispatchEvent(StringFog.decrypt(""), bundle);
        logToTracker(StringFog.decrypt(""), bundle);
    }

    /**
     * desc is added only when it is non-empty, so a null or empty description leaves the key out
     * of both sinks instead of sending an empty value.
     */
    public static final void logOptionalEvent(final ReportEntry entry) {
        Bundle params = new Bundle();
        params.putDouble(StringFog.decrypt(""), entry.score);
        params.putString(StringFog.decrypt(""), entry.name);
        params.putString(StringFog.decrypt(""), entry.type);
        params.putString(StringFog.decrypt(""), entry.code);
        if (!TextUtils.isEmpty(entry.desc)) {
            params.putString(StringFog.decrypt(""), entry.desc);
        }
        dispatchEvent(StringFog.decrypt(""), params);
        logToTracker(StringFog.decrypt(""), params);
    }
}
