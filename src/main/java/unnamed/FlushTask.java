package unnamed;

/** Forgets the last published state, so that the next one is published whatever it is. */
public class FlushTask extends TaskContainer {

    public FlushTask(TaskRequest callback) {
        super(callback);
    }

    @Override
    protected String doInBackground(Object... objects) {
        callback.setJson(null);
        return null;
    }
}
