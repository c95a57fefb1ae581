/*
 * Checks whether the running app itself holds a given Android permission, logging a debug message
 * whenever the answer is no.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import okhttp3.internal.connection.StringFog;

public class PermissionChecker {
    public static final String permissionPrefix = StringFog.decrypt("");
    public static final String permissionSuffix = StringFog.decrypt("");
    public static final String logPrefix = StringFog.decrypt("");
    public static final String logSuffix = StringFog.decrypt("");

    public static boolean hasPermission(Context context, String permission) {
        try {
            PackageManager packageManager = context.getPackageManager();
            String pkgName = context.getPackageName();
            // If either value is missing the check cannot run, so the method logs and reports
            // false instead of calling checkPermission.
            if (packageManager != null && pkgName != null) {
                // Only PERMISSION_GRANTED counts, and a denied result is logged together with the
                // permission name.
                if (packageManager.checkPermission(permission, pkgName) == PackageManager.PERMISSION_GRANTED) {
                    return true;
                } else {
                    Logger2.debug(StringFog.decrypt("") + permission + StringFog.decrypt(""));
                    return false;
                }
            } else {
                Logger2.debug(StringFog.decrypt(""));
                return false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }
}
