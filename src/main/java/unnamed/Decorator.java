package unnamed;

import android.view.View;

import org.json.JSONObject;

/** The state of a view from another source, and whether the view is shown. */
public class Decorator implements Source {
    private final Source source;

    public Decorator(Source source) {
        this.source = source;
    }

    @Override
    public JSONObject getState(View view) {
        JSONObject state = source.getState(view);
        CacheChecker.putValue(state, "isShown", view.isShown());
        return state;
    }
}
