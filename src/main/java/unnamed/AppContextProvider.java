/*
 * A singleton holding the application context and the time init ran. init must run before the two
 * static checks, because they read the built-in config through that context. Each check is true
 * when its key holds a JSON object, and false when the key is absent or holds something else.
 */
package unnamed;

import android.content.Context;

import okhttp3.internal.connection.StringFog;

// The application context and the start time, and whether the built-in config sets up AppsFlyer and Adjust.
public final class AppContextProvider {
    private static final AppContextProvider instance = new AppContextProvider();

    private Context context;
    private long startTime;

    public static AppContextProvider getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        this.startTime = System.currentTimeMillis();
    }

    public Context getContext() {
        return context;
    }

    public long getStartTime() {
        return startTime;
    }

    public static boolean isAppsFlyerEnabled() {
        return JsonConfigLoader.getBuiltinConfig(instance.context).optJSONObject(StringFog.decrypt("")) != null;
    }

    public static boolean isAdjustEnabled() {
        return JsonConfigLoader.getBuiltinConfig(instance.context).optJSONObject(StringFog.decrypt("")) != null;
    }
}
