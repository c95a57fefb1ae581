package unnamed;

import android.view.View;

import org.json.JSONObject;

/** Gives the state of a view. */
public interface Source {
    JSONObject getState(View view);
}
