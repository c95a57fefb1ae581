/*
 * Bridge specialized to WebView, adding no members of its own.
 */
package unnamed;

import android.webkit.WebView;

public interface WebViewBridge extends Bridge<WebView> {
}
