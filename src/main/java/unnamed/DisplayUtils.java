/*
 * Lazily reads the system display metrics once and converts dp to pixels with them. The first
 * dpToPx call triggers initMetrics, which caches density, screen size and two looked-up dimension
 * resources, then sets initialized so later calls skip the lookup.
 */
package unnamed;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import okhttp3.internal.connection.StringFog;

/**
 * 描述: 显示器相关工具类
 */
public class DisplayUtils {
    private static float density;
    private static int densityDpi;

    private static int screenWidth = -1;
    private static int screenHeight = -1;
    private static int screenWidthCache = -1;

    private static boolean initialized;
    private static int statusBarHeight = -1;
    private static int heightWithStatusBar = -1;

    /**
     * Synchronized so that concurrent first callers run the reads one after another; a second run
     * only overwrites the same values.
     */
    private static synchronized void initMetrics() {
        Resources resources = Resources.getSystem();

        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        density = displayMetrics.density;
        densityDpi = displayMetrics.densityDpi;
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        // getIdentifier returns 0 when no resource matches, so statusBarHeight keeps its -1
        // default unless a positive id is found.
        int statusBarHeightId = resources.getIdentifier(StringFog.decrypt(""), StringFog.decrypt(""), StringFog.decrypt(""));
        if (statusBarHeightId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(statusBarHeightId);
        }

        int bottomBarHeightId = resources.getIdentifier(StringFog.decrypt(""), StringFog.decrypt(""), StringFog.decrypt(""));
        if (bottomBarHeightId > 0) {
            resources.getDimensionPixelSize(bottomBarHeightId);
        }

        screenWidthCache = screenWidth;
        heightWithStatusBar = screenHeight + statusBarHeight;

        initialized = true;
    }

    /**
     * dp转换成px
     */
    public static int dpToPx(float dp) {
        if (!initialized) {
            initMetrics();
        }

        // Adding 0.5 before the int cast rounds to the nearest pixel: at density 2.75, 10 dp gives
        // 27.5 + 0.5 = 28 px instead of the truncated 27.
        return (int) (dp * density + 0.5f);
    }
}
