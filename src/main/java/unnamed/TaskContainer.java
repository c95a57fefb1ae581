package unnamed;

import android.os.AsyncTask;

import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

/** A task of the serial task queue: runs on the queue's executor and tells its listener when it is done. */
public abstract class TaskContainer extends AsyncTask<Object, Void, String> {
    protected final TaskRequest callback;
    private TaskListener listener;

    public TaskContainer(TaskRequest callback) {
        this.callback = callback;
    }

    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

    public void execute(ThreadPoolExecutor executor) {
        executeOnExecutor(executor);
    }

    @Override
    protected void onPostExecute(String result) {
        deliverResult(result);
    }

    protected void deliverResult(String result) {
        if (listener != null) {
            listener.onTaskFinished(this);
        }
    }

    public interface TaskListener {
        void onTaskFinished(TaskContainer container);
    }

    /** Keeps the last published state. */
    public interface TaskRequest {
        JSONObject getJson();

        void setJson(JSONObject json);
    }
}
