/*
 * Holds the WebView a subclass attaches and passes a session's start values to JsBridge under the
 * session's id; before any attach, or after finish, sendSessionStart does nothing.
 */
package unnamed;

import android.webkit.WebView;

import com.iab.omid.library.smaato.adsession.a;

import org.json.JSONObject;

/** A session state publisher that works through a WebView. */
public abstract class BaseJsCall {
    private WebView webView;

    public void onStart() {
    }

    public abstract void onSessionStart(a session, JsRequestContext context);

    public void finish() {
        webView = null;
    }

    protected void attachWebView(WebView webView) {
        this.webView = webView;
    }

    protected void sendSessionStart(a session, JsRequestContext context, JSONObject values) {
        if (webView != null) {
            JsBridge.getInstance().startSession(webView, session.getAdSessionId(), values);
        }
    }
}
