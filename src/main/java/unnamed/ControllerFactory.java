/*
 * Builds a new VolumeObserver from the given handler, context, reader and listener on each call.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public class ControllerFactory {
    public VolumeObserver create(Handler handler, Context context, VolumeReader reader, ProgressListener listener) {
        return new VolumeObserver(handler, context, reader, listener);
    }
}
