/*
 * Reports an attribution event, with the device's advertising id, to the app's own analytics hub,
 * and also to AppsFlyer and Adjust when each is enabled. logAttribution fetches the id
 * asynchronously, and its callback calls sendEvent. sendEvent builds a hub event through
 * buildEvent, which adds the preferred token from PrefsManager, and then forwards the same event
 * name and id to the enabled SDKs.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

import okhttp3.internal.connection.StringFog;

public final class AnalyticsTracker {
    private static EventBuilder buildEvent(String eventName) {
        return AnalyticsHub.getInstance()
                .event(eventName)
                .addParam(StringFog.decrypt(""), PrefsManager.getInstance(AppContextProvider.getInstance().getContext()).getPreferredToken());
    }

    private static void sendEvent(String event, Context ctx, String advertisingId) {
        // Time since the stored start time, capped at one hour
        long elapsed = Math.min(Math.abs(System.currentTimeMillis() - AppContextProvider.getInstance().getStartTime()), 3600000L);
        buildEvent(StringFog.decrypt("")).addParam(StringFog.decrypt(""), event)
                .addParam(StringFog.decrypt(""), advertisingId)
                .addParam(StringFog.decrypt(""), elapsed).send();
        if (AppContextProvider.isAppsFlyerEnabled()) {
            Map<String, Object> trackedEvents = new HashMap<>();
            trackedEvents.put(StringFog.decrypt(""), event);
            trackedEvents.put(StringFog.decrypt(""), advertisingId);
            AppsFlyerLib.getInstance().logEvent(ctx, StringFog.decrypt(""), trackedEvents);
        }

        if (AppContextProvider.isAdjustEnabled()) {
            // Adjust receives the event only when AdjustTracker has a non-empty extra id to use as
            // the event token; otherwise the Adjust step is skipped.
            String eventToken = AdjustTracker.getInstance().getExtraId();
            if (!TextUtils.isEmpty(eventToken)) {
                AdjustEvent adjustEvent = new AdjustEvent(eventToken);
                adjustEvent.addCallbackParameter(StringFog.decrypt(""), event);
                adjustEvent.addCallbackParameter(StringFog.decrypt(""), advertisingId);
                Adjust.trackEvent(adjustEvent);
            }
        }
    }

    public static void logAttribution(Context context, String event) {
        // No event is sent on this call itself; sendEvent runs inside the id callback, so every
        // destination is reached only after the advertising id lookup completes.
        DeviceIdUtils.getAdvertisingIdAsync(context, advertisingId -> sendEvent(event, context, advertisingId));
    }
}
