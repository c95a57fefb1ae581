/*
 * Instance fields hold per-object SDK state, while logging state lives in one static Log shared by
 * every instance. initialize stores the key and the log's context, and setInitialized turns the
 * log's debug, info and warning output on or off. The static helpers forward to that Log. Error
 * messages are written whatever that switch says, and getContext returns null until some instance
 * has called initialize.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

// The ad SDK's core settings: the app key and context, readiness, the owner the network adapters are built
// for, and the shared ad log (the files also call it AppSettings, TraceContext and LogWriter).
public class SdkInitializer3 {
    public static final Log logger = new Log();

    private Activity activity;
    private String appId = "";
    private final HashMap<String, String> params = new HashMap<>();
    private boolean ready;
    private AdSdkInstance callback;

    public void initialize(Context ctx, String key) {
        // A null key is kept as an empty string, so getAppId never returns null.
        appId = key == null ? "" : key;
        // Keeps the application context rather than ctx, so the static log does not hold on to a
        // passed activity.
        logger.context = ctx.getApplicationContext();
    }

    public void setInitialized(boolean enabled) {
        // Only toggles logging; the ready flag read by isStarted is set separately by setReady.
        logger.enabled = enabled;
    }

    public void setCallback(AdSdkInstance cb) {
        callback = cb;
    }

    // Hands the listener its result on the main thread.
    public DeferredTask scheduleInit(AdSdkInstance.InitListener listener) {
        DeferredTaskImpl task = new DeferredTaskImpl(this);
        task.post(() -> {
            // A null listener still gets a task posted, which then does nothing.
            if (listener != null) listener.onReady(new InitResult());
        });
        return task;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * Returns the live map, so changes made by callers show up in later reads.
     */
    public HashMap<String, String> getParams() {
        return params;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isStarted() {
        return ready;
    }

    public AdSdkInstance adapterContext() {
        return callback;
    }

    public static Log getLogger() {
        return logger;
    }

    public static Context getContext() {
        return logger.context;
    }

    public static boolean isEnabled() {
        return logger.enabled;
    }

    public static void info(String msg) { logger.logInfo(msg); }
    public static void logDebug(String msg) { logger.logDebug(msg); }
    public static void logDebug(String msg, String tag) { logger.logDebug(msg, tag); }
    public static void logWarning(String msg) { logger.logWarning(msg); }
    public static void logError(String msg) { logger.logError(msg, null); }
    public static void logError(String msg, String tag) { logger.logError(msg, tag); }

    public static void logRequest(String msg, AdRequest2 request) {
        // Prefixes the ad unit and format at debug level: unit u1, format BANNER and message
        // loaded give [u1] BANNER loaded. logResponse writes the same text.
        logger.logDebug("[" + request.getAdUnitId() + "] " + request.getAdFormat() + " " + msg);
    }

    public static void logResponse(String msg, AdRequest2 request) {
        logger.logDebug("[" + request.getAdUnitId() + "] " + request.getAdFormat() + " " + msg);
    }

    public static void logAdEvent(String msg, AdRequest2 request, String network) {
        // Info level, with the network name in place of the format.
        logger.logInfo("[" + request.getAdUnitId() + "] " + network + " " + msg);
    }

    // The ad log, written through Logger2 while enabled.
    public static class Log {
        private Context context;
        private boolean enabled;
        private final String tag = com.bytedance.sdk.openadsdk.core.cache.StringFog.decrypt("");

        public Context getContext() { return context; }
        public boolean isEnabled() { return enabled; }

        public void log(String msg) { logDebug(msg); }
        public void logDebug(String msg) { logDebug(msg, tag); }
        /**
         * Debug, info and warning output is dropped while the log is disabled.
         */
        public void logDebug(String msg, String t) { if (enabled) Logger2.debug(t, msg); }
        public void logInfo(String msg) { logInfo(msg, tag); }
        public void logInfo(String msg, String t) { if (enabled) Logger2.info(t, msg); }
        public void logAd(String msg, AdRequest2 request) { logInfo("[" + request.getAdUnitId() + "] " + msg); }
        public void logWarning(String msg) { warn(msg, tag); }
        public void warn(String msg, String t) { if (enabled) Logger2.warn(t, msg); }
        /**
         * Written even while the log is disabled; a null tag falls back to the default tag.
         */
        public void logError(String msg, String t) { Logger2.error(t == null ? tag : t, msg); }
    }
}
