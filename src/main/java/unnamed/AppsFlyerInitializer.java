/*
 * Starts the AppsFlyer SDK with a key read from the built-in JSON config, and acts as its own
 * conversion listener. init registers the singleton as listener, stores the AppsFlyer UID as the
 * PrefsManager token and starts tracking. It then sets the advertising ID as the customer user ID
 * once DeviceIdUtils delivers it. When conversion data arrives, the remaining fields are sent as
 * one AnalyticsHub event, and two of them are passed to reportAttribution.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import okhttp3.internal.connection.StringFog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.Map;

public final class AppsFlyerInitializer extends BaseInitializer implements AppsFlyerConversionListener {
    private static final AppsFlyerInitializer INSTANCE;
    /**
     * Keys dropped from the conversion data before it is forwarded as an event.
     */
    private static String[] sensitiveKeys = {
            StringFog.decrypt(""),
            StringFog.decrypt(""),
            StringFog.decrypt(""),
            StringFog.decrypt(""),
            StringFog.decrypt(""), StringFog.decrypt("")};
    /**
     * The two conversion fields, in order, that become the first two text arguments of
     * reportAttribution.
     */
    private static String[] conversionKeys = {StringFog.decrypt(""), StringFog.decrypt("")};

    static {
        INSTANCE = new AppsFlyerInitializer();
    }

    private static void setUserId(String str) {
        AppsFlyerLib.getInstance().setCustomerUserId(str);
    }

    public static AppsFlyerInitializer getInstance() {
        return INSTANCE;
    }

    @Override
    public final void init(Context context) {
        super.init(context);
        // A missing config object yields an empty key rather than an error, and lib.start still
        // runs with that empty key.
        JSONObject config = JsonConfigLoader.getBuiltinConfig(context)
                .optJSONObject(StringFog.decrypt(""));
        String key;
        if (config != null) {
            key = config.optString(StringFog.decrypt(""));
        } else {
            key = "";
        }
        if (key == null) {
            throw new RuntimeException(StringFog.decrypt(""));
        }

        // Registers INSTANCE as the conversion listener and passes INSTANCE's context field rather
        // than the context argument.
        AppsFlyerLib lib = AppsFlyerLib.getInstance().init(key, INSTANCE, INSTANCE.context);

        String appsFlyerId = lib.getAppsFlyerUID(context);

        PrefsManager.getInstance(context)
                .setToken(appsFlyerId);

        Application application = (Application) context.getApplicationContext();
        lib.start(application, key);
        lib.setCollectIMEI(false);

        DeviceIdUtils.getAdvertisingIdAsync(context, advertisingId -> {
            AppsFlyerInitializer.setUserId(advertisingId);
        });

        AppsFlyerLib.getInstance().start(application);

    }

    // Conversion data without the sensitive keys goes out as an event; campaign and source are the attribution.
    @Override
    public void onConversionDataSuccess(Map<String, Object> data) {
        JSONObject conversion = new JSONObject();
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            // Arrays.asList builds a list view for every entry. A value that JSONObject rejects is
            // skipped silently.
            if (!Arrays.asList(sensitiveKeys).contains(entry.getKey())) {
                try {
                    conversion.put(entry.getKey(), entry.getValue());
                } catch (JSONException ignored) {
                }
            }
        }
        AnalyticsHub.getInstance().event(StringFog.decrypt("")).addParam(StringFog.decrypt(""), conversion.toString()).send();
        // String.valueOf turns an absent field into the text "null". The remaining boolean and
        // text arguments are fixed at false and empty.
        reportAttribution(false, false, false, false, false, false, false, String.valueOf(data.get(conversionKeys[0])),
                String.valueOf(data.get(conversionKeys[1])), "", "", "", "", "", "");
    }

    @Override
    public void onConversionDataFail(String error) {
        Logger2.warn(StringFog.decrypt(""), error);
    }

    @Override
    public void onAppOpenAttribution(Map<String, String> data) {
        Logger2.info(StringFog.decrypt(""), String.valueOf(data));
    }

    @Override
    public void onAttributionFailure(String error) {
        Logger2.warn(StringFog.decrypt(""), error);
    }


}
