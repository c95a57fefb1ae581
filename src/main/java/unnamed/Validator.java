package unnamed;

import org.json.JSONObject;

public class Validator {
    /** Whether the state equals the last published one. */
    public static boolean isDuplicate(JSONObject state, JSONObject last) {
        return state != null && last != null && state.toString().equals(last.toString());
    }
}
