package unnamed;

import android.app.Application;
import android.content.Context;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import okhttp3.internal.connection.StringFog;

import org.json.JSONObject;

public final class AppsFlyerInitializer extends BaseInitializer implements AppsFlyerConversionListener {
    private static final AppsFlyerInitializer INSTANCE;
    private static String[] sensitiveKeys = {
            StringFog.decrypt(""),
            StringFog.decrypt(""),
            StringFog.decrypt(""),
            StringFog.decrypt(""),
            StringFog.decrypt(""), StringFog.decrypt("")};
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

        AppsFlyerLib instance = AppsFlyerLib.getInstance();
        AppsFlyerLib lib = instance.init(key, INSTANCE, INSTANCE.context);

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


}
