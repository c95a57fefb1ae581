// Stand-in for SafeDK's com.safedk.android.utils.Logger: writes its debug line to the Android log.
package com.safedk.android.utils;

public class Logger {
    public static void d(String message) {
        android.util.Log.d("SafeDK", message);
    }
}
