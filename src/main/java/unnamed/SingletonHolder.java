/*
 * Holds one process-wide SharedState that setInstance replaces; getInstance returns null until it
 * is set.
 */
package unnamed;

import android.annotation.TargetApi;

@TargetApi(14)
public class SingletonHolder {

    private static SharedState instance;

    public static SharedState getInstance() {
        return instance;
    }

    public static void setInstance(final SharedState state) {
        instance = state;
    }
}
