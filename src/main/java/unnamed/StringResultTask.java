package unnamed;

import android.text.TextUtils;

import com.iab.omid.library.smaato.adsession.a;

import java.util.HashSet;

import org.json.JSONObject;

public class StringResultTask extends AsyncSessionTask {

    public StringResultTask(TaskContainer.TaskRequest taskRequest, HashSet<String> hashSet, JSONObject jSONObject, long j) {
        super(taskRequest, hashSet, jSONObject, j);
    }

    protected String computeString(Object... params) {
        if (Validator.isDuplicate(this.json, this.callback.getJson())) {
            return null;
        }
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
            dispatchToPlugins(s);
        }
        super.deliverResult(s);
    }

    private void dispatchToPlugins(String str) {
        SessionRegistry pluginRegistry = SessionRegistry.getInstance();
        if (pluginRegistry != null) {
            for (a request : pluginRegistry.getActiveSessions()) {
                if (sessionIds.contains(request.getAdSessionId())) {
                    request.getAdSessionStatePublisher().dispatch(str, timestamp);
                }
            }
        }
    }

}
