/*
 * Async task that checks whether the new JSON duplicates the one the callback holds and, if not,
 * stores it there. On the main thread it then passes the JSON text and timestamp to each deferred
 * session whose id is in sessionIds. The base class's onPostExecute runs in every case.
 */
package unnamed;

import android.text.TextUtils;

import com.iab.omid.library.smaato.adsession.a;

import java.util.Collection;
import java.util.HashSet;

import org.json.JSONObject;

/**
 * Stores the new state and, when it changed, dispatches it to the matching deferred ad sessions.
 */
public class SessionEventTask extends AsyncSessionTask {

    public SessionEventTask(TaskContainer.TaskRequest callback, HashSet<String> sessionId2Render, JSONObject json, long timestamp) {
        super(callback, sessionId2Render, json, timestamp);
    }

    private void dispatchEvent(String result) {
        final SessionRegistry sessionRegistry = SessionRegistry.getInstance();
        // Skips dispatch entirely when the registry returns null.
        if (sessionRegistry != null) {
            final Collection<a> deferredSessions = sessionRegistry.getDeferredSessions();
            for (a adSession : deferredSessions) {
                // Only sessions listed in sessionIds get the event; all others are left untouched.
                if (sessionIds.contains(adSession.getAdSessionId())) {
                    adSession.getAdSessionStatePublisher().b(result, timestamp);
                }
            }
        }
    }

    @Override
    protected String doInBackground(Object... objects) {
        // A duplicate returns null, which onPostExecute treats as nothing to dispatch.
        if (Validator.isDuplicate(json, callback.getJson()))
            return null;
        // Stored before dispatch, so the next task compares against this state.
        callback.setJson(json);
        return json.toString(); // result
    }

    @Override
    protected void onPostExecute(String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            dispatchEvent(jsonString);
        }
        // Runs for duplicates too, after any dispatch.
        super.onPostExecute(jsonString);
    }
}
