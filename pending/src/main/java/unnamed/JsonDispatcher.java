package unnamed;

import androidx.annotation.VisibleForTesting;

import java.util.HashSet;

import org.json.JSONObject;

public class JsonDispatcher implements JsonStateTask.Callback2 {

    private final TaskQueueRunner executor;
    private JSONObject json;

    public JsonDispatcher(TaskQueueRunner executor) {
        this.executor = executor;
    }


    public void prepareAsync(JSONObject object, HashSet<String> keys, long interval) {
        executor.enqueue(new SessionStatePublishTask(this, keys, object, interval));
    }

    @VisibleForTesting
    @Override
    public JSONObject getJson() {
        return json;
    }

    @VisibleForTesting
    @Override
    public void setJson(JSONObject json) {
        this.json = json;
    }

    public void prepareAndReport(JSONObject object, HashSet<String> keys, long interval) {
        executor.enqueue(new SessionEventTask(this, keys, object, interval));
    }

    public void flush() {
        executor.enqueue(new FlushTask(this));
    }
}
