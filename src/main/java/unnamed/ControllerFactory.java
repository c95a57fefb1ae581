package unnamed;

import android.content.Context;
import android.os.Handler;

public class ControllerFactory {
    public SensorController create(Handler handler, Context context, EventRecord reader, ProgressListener listener) {
        return new SensorController(handler, context, reader, listener);
    }
}
