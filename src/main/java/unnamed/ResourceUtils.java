/*
 * Looks up a resource id by name and by one of the fixed resource type names in RESOURCE_TYPES,
 * within the calling app's package.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import okhttp3.internal.connection.StringFog;

public class ResourceUtils {
    public static final String[] RESOURCE_TYPES = new String[]{
            StringFog.decrypt(""),
            StringFog.decrypt(""),
            StringFog.decrypt(""),
            StringFog.decrypt(""),
            StringFog.decrypt(""),
            StringFog.decrypt(""),
            StringFog.decrypt(""),
            StringFog.decrypt(""),
            StringFog.decrypt(""),
            StringFog.decrypt(""),
            StringFog.decrypt(""),
            StringFog.decrypt(""),
            StringFog.decrypt("")};

    public ResourceUtils() {
    }

    public static int getResourceId(Context context, String key, int ordinal) {
        Resources res = context.getResources();
        // ordinal indexes RESOURCE_TYPES, so values outside 0 to 12 throw; null Resources yields
        // 0, as getIdentifier does for an unknown name.
        return res != null?res.getIdentifier(key, RESOURCE_TYPES[ordinal], context.getPackageName()):0;
    }
}
