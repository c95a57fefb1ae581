/*
 * Holds one JSON object under the instance lock; toJson returns that same object, null until it is
 * loaded or initialized.
 */
package unnamed;

import org.json.JSONObject;

/** Keeps a JSON object of stored values. */
public class BaseStorage {
    private JSONObject json;

    public synchronized void loadJson(JSONObject json) {
        this.json = json;
    }

    public synchronized JSONObject toJson() {
        return json;
    }

    protected synchronized void onInitialized() {
        if (json == null) {
            json = new JSONObject();
        }
    }
}
