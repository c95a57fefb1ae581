package unnamed;

import java.util.HashSet;

import org.json.JSONObject;

/** A task publishing a state to the ad sessions with the given ids. */
public abstract class AsyncSessionTask extends TaskContainer {
    protected final HashSet<String> sessionIds;
    protected final JSONObject json;
    protected final long timestamp;

    public AsyncSessionTask(TaskRequest callback, HashSet<String> sessionIds, JSONObject json, long timestamp) {
        super(callback);
        this.sessionIds = new HashSet<>(sessionIds);
        this.json = json;
        this.timestamp = timestamp;
    }
}
