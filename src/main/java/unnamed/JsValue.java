package unnamed;

import java.net.URL;

/** A script resource that a session's WebView loads. */
public class JsValue {
    private final URL url;

    public JsValue(URL url) {
        this.url = url;
    }

    public URL getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return url.toExternalForm();
    }
}
