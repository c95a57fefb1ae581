/*
 * Turns JSON work into tasks on a SerialTaskQueue. Each public method only enqueues a task and
 * returns, and every task is given this object so it can read and replace the shared JSON through
 * getJson and setJson.
 */
package unnamed;

import androidx.annotation.VisibleForTesting;

import java.util.HashSet;

import org.json.JSONObject;

public class JsonDispatcher implements TaskContainer.TaskRequest {

    private final SerialTaskQueue executor;
    /**
     * Written by tasks through setJson, and null until one does.
     */
    private JSONObject json;

    public JsonDispatcher(SerialTaskQueue executor) {
        this.executor = executor;
    }


    public void prepareAsync(JSONObject object, HashSet<String> keys, long interval) {
        executor.enqueue(new StringResultTask(this, keys, object, interval));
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
