/*
 * Gathers an event's parameters in one JSON object and writes them out, with the event's id, name
 * and send time, as a single JSON record. Subclasses pass themselves as T, so putNamedNumber and
 * putPair return the subclass and calls can be chained. send stamps the time that toJson writes,
 * so toJson called before send writes 0 for it. setFlagged(true) makes shouldSample false.
 */
package unnamed;

import java.util.Iterator;

import okhttp3.internal.connection.StringFog;

import org.json.JSONException;
import org.json.JSONObject;

// An analytics event: id, name and parameters; the subclasses decide when it goes to SyncManager.
public class AnalyticsEvent<T extends AnalyticsEvent<T>> {
    private final int id;
    private final String name;
    protected final JSONObject params = new JSONObject();
    private long sendTime;
    private boolean flagged;

    public AnalyticsEvent(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Params getParams() {
        return new Params();
    }

    // An event is sent once, and only while the settings enable analytics.
    protected boolean shouldSample() {
        return !flagged && AnalyticsHub.getInstance().getConfig().getInfoProvider().isEnabled();
    }

    @SuppressWarnings("unchecked")
    public T putNamedNumber(String key, long value) {
        put(key, value);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T putPair(String key, String value) {
        put(key, value);
        return (T) this;
    }

    /**
     * A value that JSONObject refuses, such as a NaN or infinite number, is dropped without notice
     * and the chain goes on.
     */
    protected final void put(String key, Object value) {
        try {
            params.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    // Seals the event: its send time is taken now.
    public void send() {
        sendTime = System.currentTimeMillis();
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                String key = keys.next();
                json.put(key, params.get(key));
            }
            // These three entries are written after the copied parameters, so a parameter stored
            // under one of their keys is overwritten.
            json.put(StringFog.decrypt(""), sendTime);
            json.put(StringFog.decrypt(""), id);
            json.put(StringFog.decrypt(""), name);
        } catch (JSONException ignored) {
        }
        return json;
    }

    /**
     * Reads the live params object, so values put after getParams are still seen; a missing or
     * non-numeric key gives defaultValue.
     */
    public final class Params {
        public long getValue(String key, long defaultValue) {
            return params.optLong(key, defaultValue);
        }
    }
}
