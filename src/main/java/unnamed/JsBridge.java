package unnamed;

import android.webkit.WebView;

import org.json.JSONObject;

/** Talks to the Open Measurement scripts in a session's WebView. */
public class JsBridge {
    private static final JsBridge instance = new JsBridge();

    public static JsBridge getInstance() {
        return instance;
    }

    public void loadBaseUrl(WebView webView, String baseUrl) {
        webView.loadUrl(baseUrl);
    }

    /** Adds a script element with the given source and id to the page. */
    public void addScript(WebView webView, String url, String name) {
        webView.evaluateJavascript("(function(){var s=document.createElement('script');s.id=" + JSONObject.quote(name)
                + ";s.src=" + JSONObject.quote(url) + ";document.body.appendChild(s);})()", null);
    }

    public void startSession(WebView webView, String sessionId, JSONObject values) {
        webView.evaluateJavascript("if(window.omidBridge!==undefined){omidBridge.startSession("
                + JSONObject.quote(sessionId) + "," + values + ")}", null);
    }
}
