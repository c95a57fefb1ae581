package unnamed;

import java.util.Map;

/** The context an ad session starts with: its script resources by name. */
public class JsRequestContext {
    private final Map<String, JsValue> values;

    public JsRequestContext(Map<String, JsValue> values) {
        this.values = values;
    }

    public Map<String, JsValue> getValues() {
        return values;
    }
}
