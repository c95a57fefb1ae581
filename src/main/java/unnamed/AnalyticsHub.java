/*
 * A process-wide singleton whose start must run before getContext, getPreferences or the settings
 * getters give anything useful. start keeps the application context, builds the info provider and
 * limits through syncConfig, and adds the Firebase listener. Events come from event, startEvent
 * and endEvent; startTimes pairs a start with its end by name, so two overlapping events of one
 * name share a single entry. fire hands an event to each listener in the order they were added.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.internal.connection.StringFog;

// The app's analytics: makes events, holds the settings (ConfigSource) and the listeners that mirror each event.
public final class AnalyticsHub implements ConfigSource {
    public static final String TAG = StringFog.decrypt("");
    private static final AnalyticsHub instance = new AnalyticsHub();

    private Context context;
    private InfoProvider infoProvider;
    private Limits limits;
    private final ReportStore reportStore = new ReportStore();
    /**
     * Copy-on-write, so fire can iterate while another thread adds a listener.
     */
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, Long> startTimes = new ConcurrentHashMap<>();

    // Mirrors each event that is sent (Firebase).
    public interface EventListener {
        void onEventFired(EventBuilder ev);

        void onEventCompleted(EventBuilder ev);
    }

    private AnalyticsHub() {
    }

    public static AnalyticsHub getInstance() {
        return instance;
    }

    /**
     * Only the first call takes effect; later calls return at once, so the listener is added just
     * once and any later context is ignored.
     */
    public static synchronized void start(Context context) {
        if (instance.context != null) {
            return;
        }
        instance.context = context.getApplicationContext();
        instance.syncConfig();
        instance.listeners.add(new FirebaseEventLogger(instance.context));
    }

    /**
     * Replaces both objects with new ones built on this hub; code still holding the old ones keeps
     * using them.
     */
    public void syncConfig() {
        infoProvider = new LazyInfoProvider(this);
        limits = new RetryLimits(this);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public InfoProvider getInfoProvider() {
        return infoProvider;
    }

    public ConfigSource getConfig() {
        return this;
    }

    public Limits getLimits() {
        return limits;
    }

    public ReportStore getReportStore() {
        return reportStore;
    }

    public SharedPreferences getPreferences() {
        return context.getSharedPreferences(StringFog.decrypt(""), Context.MODE_PRIVATE);
    }

    public EventBuilder event(String name) {
        return new EventBuilder(name);
    }

    public EventBuilder startEvent(String name) {
        // A second start of the same name before its end overwrites the first time, so the
        // duration counts from the later start.
        startTimes.put(name, System.currentTimeMillis());
        return event(name);
    }

    // The end of an event carries the time since its start, when the start was seen.
    public EventBuilder endEvent(String name) {
        EventBuilder builder = event(name);
        Long started = startTimes.remove(name);
        if (started != null) {
            // A start at 1000 ms and an end at 1750 ms give 750; an end with no start, or a second
            // end, adds no duration.
            builder.addParam(StringFog.decrypt(""), System.currentTimeMillis() - started);
        }
        return builder;
    }

    void fire(EventBuilder ev) {
        for (EventListener listener : listeners) {
            listener.onEventFired(ev);
        }
    }

    public void recordActivity(ActivityTrace trace) {
        Logger2.debug(TAG, StringFog.decrypt("") + trace.getName());
    }

    public void record(TimedTrace trace) {
        Logger2.debug(TAG, StringFog.decrypt("") + trace.getName());
    }
}
