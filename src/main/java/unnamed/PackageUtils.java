/*
 * Reads version code, version name and install and update times through PackageManager. It turns
 * lookup failures into fallback values instead of throwing.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageUtils {
    public static int getVersionCode(Context context, String packageName) {
        // -1 is returned for a null context or package name, an unknown package, or any other
        // exception.
        int versionCode = -1;
        if (context != null && packageName != null) {
            try {
                PackageManager packageManager = context.getPackageManager();
                versionCode = packageManager.getPackageInfo(packageName, PackageManager.GET_SHARED_LIBRARY_FILES).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (Exception ignored) {
            }
        }
        return versionCode;
    }

    public static boolean isUpdatedSinceInstall(Context context, PackageInfo packageInfo) {
        if (packageInfo == null) {
            try {
                // With a null context this call throws. The exception is caught and printed, and
                // packageInfo stays null.
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // When no package info can be obtained, the app is treated as updated.
        if (packageInfo == null) {
            return true;
        }
        // Equal times, as right after a first install, give false. A later update raises
        // lastUpdateTime and gives true.
        return packageInfo.lastUpdateTime > packageInfo.firstInstallTime;
    }

    public static boolean isUpdated(Context context) {
        return isUpdatedSinceInstall(context, null);
    }

    public static String getVersionName(Context context, String packageName) {
        // Failures return "" rather than null. A package that declares no versionName can still
        // return null from the field.
        String versionName = "";
        if (context != null && packageName != null) {
            try {
                PackageManager packageManager = context.getPackageManager();
                versionName = packageManager.getPackageInfo(packageName, PackageManager.GET_SHARED_LIBRARY_FILES).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (Exception ignored) {
            }
        }
        return versionName;
    }
}
