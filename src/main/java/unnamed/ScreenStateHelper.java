/*
 * Singleton receiver. register() subscribes it on the application context to the screen-on and
 * screen-off broadcasts. onReceive sets the flag to false only for screen-off, so the flag reads
 * true until the first broadcast arrives.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

// Keeps whether the screen is on, from the system's screen on/off broadcasts.
public final class ScreenStateHelper extends BroadcastReceiver {
    private static final ScreenStateHelper instance = new ScreenStateHelper();
    /**
     * volatile so that reads from other threads see the latest value written by onReceive.
     */
    private volatile boolean screenOn = true;

    public static ScreenStateHelper getInstance() {
        return instance;
    }

    public void register(Context context) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        context.getApplicationContext().registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        screenOn = !Intent.ACTION_SCREEN_OFF.equals(intent.getAction());
    }

    public boolean isScreenOn() {
        return screenOn;
    }
}
