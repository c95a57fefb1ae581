/*
 * Background task for ad sessions that takes the JSON it was built with. It drops the JSON when
 * Validator says it duplicates the callback's current JSON. Otherwise it records the JSON on the
 * callback and sends its string form with the timestamp to each active session whose id is in
 * sessionIds. The superclass receives the result in both cases.
 */
package unnamed;

import android.text.TextUtils;

import com.iab.omid.library.smaato.adsession.a;

import java.util.HashSet;

import org.json.JSONObject;

public class StringResultTask extends AsyncSessionTask {

    public StringResultTask(TaskContainer.TaskRequest callback, HashSet<String> sessionIds, JSONObject json, long timestamp) {
        super(callback, sessionIds, json, timestamp);
    }

    protected String computeString(Object... params) {
        // A duplicate returns null, which deliverResult treats as empty, so no session is
        // notified.
        if (Validator.isDuplicate(this.json, this.callback.getJson())) {
            return null;
        }
        // Stores the new JSON before returning, so the next task compares against it.
        this.callback.setJson(this.json);
        return this.json.toString();
    }

    @Override
    protected String doInBackground(Object... params) {
        return computeString(params);
    }

    @Override
    protected void onPostExecute(String result) {
        deliverResult(result);
    }

    @Override
    protected void deliverResult(String s) {
        if (!TextUtils.isEmpty(s)) {
            // Sessions are notified before the superclass handles the result.
            dispatchToSessions(s);
        }
        // Runs for empty and null results as well as dispatched ones.
        super.deliverResult(s);
    }

    private void dispatchToSessions(String str) {
        SessionRegistry sessionRegistry = SessionRegistry.getInstance();
        // Without a registry instance no session is notified.
        if (sessionRegistry != null) {
            for (a session : sessionRegistry.getActiveSessions()) {
                if (sessionIds.contains(session.getAdSessionId())) {
                    session.getAdSessionStatePublisher().dispatch(str, timestamp);
                }
            }
        }
    }

}
