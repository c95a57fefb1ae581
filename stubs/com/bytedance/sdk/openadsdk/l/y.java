// Stand-in for Pangle's utility y (com.bytedance.sdk.openadsdk.l.y): i(context) tells whether the newer
// ad view controller applies (here: API level 21 or above).
package com.bytedance.sdk.openadsdk.l;

import android.content.Context;
import android.os.Build;

public class y {
    public static boolean i(Context context) {
        return Build.VERSION.SDK_INT >= 21;
    }
}
