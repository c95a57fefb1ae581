/*
 * Getters and setters map one-to-one onto a single SharedPreferences file. Because the constructor
 * is package-private, ProviderRegistry creates the instances and shares one per name.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

// A named SharedPreferences store; each put is written at once. Hidden key names coincide, so a value
// kept under a key as another type reads as the default.
public class PrefsStore {
    private final SharedPreferences prefs;

    PrefsStore(Context context, String name) {
        // MODE_PRIVATE limits the file to this app's own user id.
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        try {
            return prefs.getString(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public int getInt(String key, int defValue) {
        try {
            return prefs.getInt(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public long getLong(String key, long defValue) {
        try {
            return prefs.getLong(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public boolean getBoolean(String key, boolean defValue) {
        try {
            return prefs.getBoolean(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public void putString(String key, String value) {
        // apply() updates memory at once and writes to disk in the background, unlike commit(), so
        // a crash right afterwards can lose the value.
        prefs.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    /**
     * Removal also goes through apply, so contains() in this process sees it immediately.
     */
    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    /**
     * Applies an empty editor, so it writes nothing new; each put has already applied its own
     * change.
     */
    public void apply() {
        prefs.edit().apply();
    }
}
