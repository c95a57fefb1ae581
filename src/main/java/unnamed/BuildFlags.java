/*
 * Captures the device's API level once, at class initialization, as a set of boolean flags, and
 * reads the device locale and its lowercased language code. The final flags are fixed for the life
 * of the process. The non-final flags start with the same computed values, but any code may
 * reassign them, so readers can see a changed value. Several flags hold the same test under two
 * names, for example AT_LEAST_API_14_CHECK and AT_LEAST_API_14.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

import okhttp3.internal.connection.StringFog;

public class BuildFlags {
    /**
     * Read once when the class initializes. Build.VERSION.SDK_INT, used directly further down,
     * holds the same number.
     */
    public static final int SDK_INT = Build.VERSION.SDK_INT;
    public static final boolean AT_LEAST_API_8_CHECK = SDK_INT >= 8;
    public static final boolean AT_LEAST_API_9_CHECK = SDK_INT >= 9;
    public static final boolean AT_LEAST_API_11_CHECK = SDK_INT >= 11;
    public static final boolean AT_LEAST_API_12_CHECK = SDK_INT >= 12;
    public static final boolean AT_LEAST_API_13 = SDK_INT >= 13;
    public static final boolean AT_LEAST_API_14_CHECK = SDK_INT >= 14;
    public static final boolean AT_LEAST_API_15 = SDK_INT >= 15;
    /**
     * True only when the API level is at least 15 and the release string equals the decrypted
     * constant. The && skips the string comparison on lower levels.
     */
    public static final boolean AT_LEAST_API_15_RELEASE_CHECK = AT_LEAST_API_15 && Build.VERSION.RELEASE.equals(StringFog.decrypt(""));
    public static final boolean AT_LEAST_API_16_CHECK = SDK_INT >= 16;
    public static final boolean AT_LEAST_API_17 = SDK_INT >= 17;
    public static final boolean AT_LEAST_API_18_CHECK = SDK_INT >= 18;
    public static final boolean AT_LEAST_API_19_CHECK = SDK_INT >= 19;
    public static final boolean AT_LEAST_API_21_CHECK = SDK_INT >= 21;
    public static final boolean AT_LEAST_API_22_CHECK = SDK_INT >= 22;
    public static final boolean AT_LEAST_API_23 = SDK_INT >= 23;
    public static final boolean IS_API_23 = SDK_INT == 23;
    public static final boolean AT_LEAST_API_8 = Build.VERSION.SDK_INT >= 8;
    public static final boolean AT_LEAST_API_9 = Build.VERSION.SDK_INT >= 9;
    public static final boolean AT_LEAST_API_14 = Build.VERSION.SDK_INT >= 14;
    public static final boolean AT_LEAST_API_16 = Build.VERSION.SDK_INT >= 16;
    public static final boolean AT_LEAST_API_19 = Build.VERSION.SDK_INT >= 19;
    public static final boolean AT_LEAST_API_21 = Build.VERSION.SDK_INT >= 21;
    public static final boolean AT_LEAST_API_22 = Build.VERSION.SDK_INT >= 22;
    /**
     * Not final, so this starts with the same value as the final flag for API 11 but can be
     * overwritten later by any code.
     */
    public static boolean AT_LEAST_API_11_MUTABLE  = Build.VERSION.SDK_INT >= 11;
    public static boolean AT_LEAST_API_12_MUTABLE  = Build.VERSION.SDK_INT >= 12;
    public static boolean AT_LEAST_API_14_MUTABLE  = Build.VERSION.SDK_INT >= 14;
    public static boolean AT_LEAST_API_15_RELEASE_MUTABLE  = Build.VERSION.SDK_INT >= 15 && Build.VERSION.RELEASE.equals(StringFog.decrypt(""));
    public static final boolean AT_LEAST_API_18 = Build.VERSION.SDK_INT >= 18;
    /**
     * BELOW_API_11_FLAG and BELOW_API_11_MUTABLE compute the same test and are both reassignable.
     */
    public static boolean BELOW_API_11_FLAG  = Build.VERSION.SDK_INT < 11;
    public static boolean BELOW_API_11_MUTABLE = Build.VERSION.SDK_INT < 11;
    public static boolean BELOW_API_14_MUTABLE = Build.VERSION.SDK_INT < 14;
    public static boolean BELOW_API_16_MUTABLE = Build.VERSION.SDK_INT < 16;
    public static boolean BELOW_API_19_MUTABLE = Build.VERSION.SDK_INT < 19;
    public static boolean BELOW_API_20_MUTABLE = Build.VERSION.SDK_INT < 20;
    public static boolean BELOW_API_21_MUTABLE = Build.VERSION.SDK_INT < 21;

    /**
     * From API 24 (N) the first entry of the system configuration's locale list is used, and
     * earlier levels fall back to the JVM default locale.
     */
    public static Locale getCurrentLocale() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Resources.getSystem().getConfiguration().getLocales().get(0);
        }else{
            return  Locale.getDefault();
        }
    }

    public static String getLanguageCode() {
        String language = null;
        try {
            // Any exception while reading the locale is printed and leaves language null, which
            // the empty check below handles.
            language = getCurrentLocale().getLanguage(); 
        }catch ( Exception e){
            e.printStackTrace(); 
        }
        // A null or empty language returns the decrypted fallback. Otherwise the code is
        // lowercased with the default locale, so "EN" becomes "en".
        return  TextUtils.isEmpty(language) ? StringFog.decrypt("") :  language.toLowerCase() ;
    }
}
