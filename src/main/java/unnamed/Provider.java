package unnamed;

import android.view.View;

import org.json.JSONObject;

/** The state of a view: its place on the screen and its size. */
public class Provider implements Source {
    @Override
    public JSONObject getState(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        JSONObject state = new JSONObject();
        CacheChecker.putValue(state, "x", location[0]);
        CacheChecker.putValue(state, "y", location[1]);
        CacheChecker.putValue(state, "width", view.getWidth());
        CacheChecker.putValue(state, "height", view.getHeight());
        return state;
    }
}
