/*
 * Reports changes in media volume. start reads the volume once and registers for every system
 * settings change. Each change rereads the volume through VolumeReader and calls the listener only
 * when the value differs from the last one.
 */
package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

/** Watches the system settings and tells the listener when the media volume changed. */
public class VolumeObserver extends ContentObserver {
    private final Context context;
    private final VolumeReader reader;
    private final ProgressListener listener;
    /**
     * Starts at -1 so that the first reading, taken by start, differs from it and is reported.
     */
    private float volume = -1.0f;

    public VolumeObserver(Handler handler, Context context, VolumeReader reader, ProgressListener listener) {
        super(handler);
        this.context = context;
        this.reader = reader;
        this.listener = listener;
    }

    public void start() {
        onChange(true);
        context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this);
    }

    public void stop() {
        context.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        float current = reader.read(context);
        if (current != volume) {
            volume = current;
            listener.onProgress(current);
        }
    }
}
