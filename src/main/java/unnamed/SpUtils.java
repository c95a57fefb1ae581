/*
 * Caches one SharedPreferences wrapper per file name and offers int and long reads and writes on
 * it. A blank name maps to "spUtils". Each put chooses between commit, which writes synchronously,
 * and apply, which writes in the background.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@SuppressLint("ApplySharedPref")
public final class SpUtils {

    /**
     * Instances are keyed by name only, so the mode passed on later calls for an existing name has
     * no effect.
     */
    private static final Map<String, SpUtils> instances = new ConcurrentHashMap<>();

    private SharedPreferences preferences;

    private SpUtils(Context context, String name, int mode) {
        this.preferences = context.getSharedPreferences(name, mode);
    }

    public static SpUtils getDefault(Context context) {
        // The empty name counts as blank, so this returns the "spUtils" file opened with mode 0.
        return getInstance(context, "", 0);
    }

    private static boolean isBlank(String str) {
        if (str == null) {
            return true;
        }
        // Null, empty or whitespace-only text counts as blank.
        for (int i = 0, len = str.length(); i < len; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static SpUtils getInstance(Context context, String str, int i) {
        if (isBlank(str)) {
            str = "spUtils";
        }
        Map<String, SpUtils> map = instances;
        SpUtils spUtils2 = map.get(str);
        // Double-checked creation: the second get under the class lock keeps two threads from
        // creating two wrappers for one name.
        if (spUtils2 == null) {
            synchronized (SpUtils.class) {
                spUtils2 = map.get(str);
                if (spUtils2 == null) {
                    spUtils2 = new SpUtils(context, str, i);
                    map.put(str, spUtils2);
                }
            }
        }
        return spUtils2;
    }

    public void putLongWithCommit(@NonNull String str, long j, boolean z) {
        if (z) {
            this.preferences.edit().putLong(str, j).commit();
        } else {
            this.preferences.edit().putLong(str, j).apply();
        }
    }

    public String getString(@NonNull String str, String str2) {
        return this.preferences.getString(str, str2);
    }

    public long getLong(@NonNull String str, long j) {
        return this.preferences.getLong(str, j);
    }

    public void putInt(@NonNull String str, int i) {
        // The plain put methods use apply.
        putIntWithCommit(str, i, false);
    }

    public void putIntWithCommit(@NonNull String str, int i, boolean z) {
        if (z) {
            this.preferences.edit().putInt(str, i).commit();
        } else {
            this.preferences.edit().putInt(str, i).apply();
        }
    }

    public int getInt(@NonNull String str, int i) {
        return this.preferences.getInt(str, i);
    }

    public void putLong(@NonNull String str, long j) {
        putLongWithCommit(str, j, false);
    }
}
