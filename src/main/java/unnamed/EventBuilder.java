/*
 * Builds an analytics event by chaining parameter setters onto AnalyticsEvent, then ends it in one
 * of four ways. start and the three static stop methods all go through finish. finish checks
 * sampling, runs the base send, fires the event on AnalyticsHub and then picks a SyncManager route
 * from a mode code. Every finish marks the event flagged, whether or not sampling let it through.
 */
package unnamed;

import java.util.Iterator;

import okhttp3.internal.connection.StringFog;

import org.json.JSONObject;

// A named event with its parameters; send() hands it to SyncManager, which queues and uploads it.
public class EventBuilder extends AnalyticsEvent<EventBuilder> {

    public EventBuilder(String name) {
        super(0, name);
    }

    public EventBuilder addParam(String key, Object value) {
        put(key, value);
        return this;
    }

    /**
     * Copies every key of json with its value as stored. A null json adds nothing and still
     * returns this, so a chain goes on.
     */
    public EventBuilder addParams(JSONObject json) {
        if (json != null) {
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                put(key, json.opt(key));
            }
        }
        return this;
    }

    public EventBuilder triggerType(int triggerType) {
        return addParam(StringFog.decrypt(""), triggerType);
    }

    public EventBuilder notificationType(int notificationType) {
        return addParam(StringFog.decrypt(""), notificationType);
    }

    public EventBuilder putNameNumber(int number) {
        return addParam(StringFog.decrypt(""), number);
    }

    public EventBuilder timestamp(long time) {
        return addParam(StringFog.decrypt(""), time);
    }

    /**
     * Returns null rather than an empty string when the key is absent, because null is passed as
     * optString's fallback.
     */
    public String getAdType() {
        return params.optString(StringFog.decrypt(""), null);
    }

    /**
     * A plain send queues through SyncManager.submit only. It skips the sampling check and the
     * AnalyticsHub fire that finish performs.
     */
    @Override
    public void send() {
        SyncManager.getInstance().submit(this);
    }

    public final void start() {
        finish(-1);
    }

    public static void stopNormally(EventBuilder event) {
        event.finish(0);
    }

    public static void stopImmediately(EventBuilder event) {
        event.finish(3);
    }

    public static void stopScheduled(EventBuilder event) {
        event.finish(2);
    }

    /**
     * Mode codes map to routes. start uses -1 for dispatch, stopNormally uses 0 for send,
     * stopImmediately uses 3 for sendImmediate, and stopScheduled uses 2 for scheduleDispatch. Any
     * other value reaches no SyncManager call.
     */
    private void finish(int mode) {
        if (shouldSample()) {
            // Calls super.send(), not send(), so the base class's send runs here rather than this
            // class's override, which submits to SyncManager.
            super.send();
            AnalyticsHub.getInstance().fire(this);
            if (mode == -1) {
                SyncManager.getInstance().dispatch(this);
            } else if (mode == 0) {
                SyncManager.getInstance().send(this);
            } else if (mode == 3) {
                SyncManager.getInstance().sendImmediate(this);
            } else if (mode == 2) {
                SyncManager.getInstance().scheduleDispatch(this);
            }
        }
        // Runs even when shouldSample rejects the event, so a skipped event ends in the same
        // flagged state as a sent one.
        setFlagged(true);
    }
}
