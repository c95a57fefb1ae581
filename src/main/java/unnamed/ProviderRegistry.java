/*
 * Caches PrefsStore instances by name in a static map guarded by the class lock, so every caller
 * gets the same wrapper for a given file.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import okhttp3.internal.connection.StringFog;

// Hands out one PrefsStore per store name.
public final class ProviderRegistry {
    private static final Map<String, PrefsStore> stores = new HashMap<>();

    public static synchronized PrefsStore getInstance(Context context, String name) {
        PrefsStore store = stores.get(name);
        if (store == null) {
            // The application context keeps an Activity out of the static cache.
            store = new PrefsStore(context.getApplicationContext(), name);
            stores.put(name, store);
        }
        return store;
    }

    public static PrefsStore getDefault(Context context) {
        return getInstance(context, StringFog.decrypt(""));
    }
}
