package unnamed;

import android.content.Context;

// Whether the attribution is reported as it comes (isEnabled) or sorted into channels first; from the settings.
public final class ConfigManager {
    private static ConfigManager instance;

    public boolean isEnabled;

    private ConfigManager(Context context) {
        AnalyticsHub.start(context);
        isEnabled = AnalyticsHub.getInstance().getConfig().getInfoProvider().isEnabled();
    }

    public static synchronized ConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigManager(context);
        }
        return instance;
    }
}
