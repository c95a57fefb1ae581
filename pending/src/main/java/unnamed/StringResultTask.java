package unnamed;

import android.text.TextUtils;

import java.util.HashSet;

import org.json.JSONObject;

public class StringResultTask extends BaseTask {

    public StringResultTask(TaskContainer.TaskRequest taskRequest, HashSet<String> hashSet, JSONObject jSONObject, long j) {
        super(taskRequest, hashSet, jSONObject, j);
    }

    protected String computeString(Object... params) {
        if (CacheUtils.isCached(this.object, this.cache.get())) {
            return null;
        }
        this.cache.put(this.object);
        return this.object.toString();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return computeString(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((String)result);
    }

    @Override
    protected void deliverResult(String s) {
        if (!TextUtils.isEmpty(s)) {
            dispatchToPlugins(s);
        }
        super.deliverResult(s);
    }

    private void dispatchToPlugins(String str) {
        PluginRegistry pluginRegistry = PluginRegistry.getInstance();
        if (pluginRegistry != null) {
            for (JsRequest request : pluginRegistry.getPlugins()) {
                if (pluginNames.contains(request.getName())) {
                    request.getJsBridge().dispatch(str, data);
                }
            }
        }
    }

}
