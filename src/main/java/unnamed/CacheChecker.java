/*
 * Puts a value into a JSON object, and logs a refused put under the entry's name instead of
 * throwing.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class CacheChecker {
    public static void putValue(JSONObject json, String name, Object value) {
        try {
            json.put(name, value);
        } catch (JSONException e) {
            Logger2.error(name, e);
        }
    }
}
