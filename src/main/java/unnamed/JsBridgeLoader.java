/*
 * Runs a JavaScript session inside a WebView that it creates itself. onStart builds the WebView,
 * loads the base URL, injects one script per jsHandlers entry and records the load time.
 * onSessionStart copies the request context's values into a JSON object and hands it to
 * sendSessionStart. finish passes the WebView to a delayed destroy task and clears the field, so
 * setUpWebView must run again before the view can be used.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.iab.omid.library.smaato.adsession.a;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class JsBridgeLoader extends BaseJsCall {

    private final Map<String, JsValue> jsHandlers;
    private final String baseUrl;
    private WebView webView;
    /**
     * Set by setUpWebView from NanoClock, and finish treats the difference as nanoseconds; while
     * it is null, finish uses the 2000 ms delay.
     */
    private Long lastLoadTime = null;

    public JsBridgeLoader(Map<String, JsValue> jsHandlers, String baseUrl) {
        super();
        this.jsHandlers = jsHandlers;
        this.baseUrl = baseUrl;
    }

    @Override
    public void onStart() {
        super.onStart();
        setUpWebView();
    }

    @Override
    public void onSessionStart(a jsRequest, JsRequestContext jsRequestContext) {
        JSONObject outputJson = new JSONObject();
        Map<String, JsValue> calculated = jsRequestContext.getValues();
        for (String name : calculated.keySet()) {
            CacheChecker.putValue(outputJson, name, calculated.get(name));
        }

        sendSessionStart(jsRequest, jsRequestContext, outputJson);
    }

    @Override
    public void finish() {
        super.finish();

        // Destroy the WebView after at most 4 s since it was loaded, but no sooner than 2 s from now
        long delay = 2000;
        if (lastLoadTime != null) {
            long elapsedTime = NanoClock.now() - lastLoadTime;
            long elapsedMillis = TimeUnit.MILLISECONDS.convert(elapsedTime, TimeUnit.NANOSECONDS);
            // Example: loaded 1500 ms ago gives max(2500, 2000) = 2500 ms; loaded 3500 ms ago
            // gives max(500, 2000) = 2000 ms.
            delay = Math.max(4000 - elapsedMillis, 2000);
        }

        Handler handler = new Handler();
        Runnable delayedDestroyWebViewRunnable = new Runnable() {
            // Captures the current WebView when the runnable is built, because the field is set to
            // null right after posting.
            private final WebView webView = JsBridgeLoader.this.webView;
            @Override
            public void run() {
                webView.destroy();
            }
        };
        handler.postDelayed(delayedDestroyWebViewRunnable, delay);
        webView = null;
    }


    @SuppressLint("SetJavaScriptEnabled")
    void setUpWebView() {
        webView = new WebView(AppContextProvider.getInstance().getContext());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        
        attachWebView(webView);
        JsBridge jsBridge = JsBridge.getInstance();
        jsBridge.loadBaseUrl(webView, baseUrl);

        for (String name : jsHandlers.keySet()) {
            JsValue value = jsHandlers.get(name);
            // Each handler's URL is injected under its map key, which serves as the script name.
            jsBridge.addScript(webView, value.getUrl().toExternalForm(), name);
        }
        lastLoadTime = NanoClock.now();
    }

}
