// Stand-in for the retired Crashlytics SDK (com.crashlytics.android.Crashlytics): keeps what it is handed.
package com.crashlytics.android;

import java.util.ArrayList;
import java.util.List;

public class Crashlytics {
    public static final List<Throwable> logged = new ArrayList<>();

    public static void logException(Throwable throwable) {
        logged.add(throwable);
    }
}
