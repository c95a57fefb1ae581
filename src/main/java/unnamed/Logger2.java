/*
 * Gates android.util.Log calls behind an enabled flag read from FileSettings. The static
 * initializer loads the flag, and isEnabled reloads it whenever FileSettings.getInstanceHash()
 * differs from the value cached with it, so each logging method checks the current setting.
 * Messages go to Log unchanged under the given tag.
 */
package unnamed;

import android.util.Log;

import okhttp3.internal.connection.StringFog;

public class Logger2 {

    private static boolean enabled;
    /**
     * Holds the getInstanceHash value under which enabled was last read.
     */
    private static int cachedSdkVersion;

    private static String defaultTag;

    static {
        enabled = FileSettings.getBooleanValue(StringFog.decrypt(""));
        cachedSdkVersion = FileSettings.getInstanceHash();
        defaultTag = StringFog.decrypt("");
    }

    /**
     * A value set here lasts only until getInstanceHash changes, when isEnabled reloads the flag.
     */
    @Deprecated
    public static void setEnabled(boolean newEnabled) {
        enabled = newEnabled;
    }

    public static boolean isEnabled() {
        if (cachedSdkVersion != FileSettings.getInstanceHash()) {
            cachedSdkVersion = FileSettings.getInstanceHash();
            enabled = FileSettings.getBooleanValue(StringFog.decrypt(""));
        }
        return enabled;
    }

    /**
     * Logs a single space as the message under the given tag.
     */
    public static void debug(String tag) {
        if (isEnabled()) {
            Log.d(tag, " ");
        }
    }

    public static void info(String tag, String msg) {
        if (isEnabled()) {
            Log.i(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (isEnabled()) {
            Log.e(tag, msg);
        }
    }

    public static void error(String tag, Throwable e) {
        if (isEnabled()) {
            Log.e(tag, " ", e);
        }
    }

    public static void warn(String tag) {
        if (isEnabled()) {
            Log.w(tag, " ");
        }
    }

    public static void warn(String tag, String msg) {
        if (isEnabled()) {
            Log.w(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (isEnabled()) {
            Log.d(tag, msg);
        }
    }

    public static void error(String tag, String msg, Throwable e) {
        if (isEnabled()) {
            Log.e(tag, msg, e);
        }
    }

    public static void verbose(String tag, String msg) {
        if (isEnabled()) {
            Log.v(tag, msg);
        }
    }

    /**
     * msgs[0] is the tag and the rest are joined without separators: ("T", "a", "b") logs "ab"
     * under T. When logging is enabled, an empty array throws ArrayIndexOutOfBoundsException.
     */
    public static void debugAll(String... msgs) {
        if (isEnabled()) {
            StringBuilder msgsAll = new StringBuilder();
            for (int i = 1; i < msgs.length; i++) {
                msgsAll.append(msgs[i]);
            }

            Log.d(msgs[0], msgsAll.toString());
        }
    }

    /**
     * Same argument layout as debugAll, at warn level.
     */
    public static void warnAll(String... msgs) {
        if (isEnabled()) {
            StringBuilder msgsAll = new StringBuilder();
            for (int i = 1; i < msgs.length; i++) {
                msgsAll.append(msgs[i]);
            }

            Log.w(msgs[0], msgsAll.toString());
        }
    }

}
