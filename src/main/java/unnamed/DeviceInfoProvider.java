package unnamed;

// The API server's addresses, settings given at the start: the base address (ApiClient and RemoteConfigLoader read
// it), and the two that ApiRequester turns to after a rate-limit (label) or a quota (level) answer.
public class DeviceInfoProvider {
    private static final DeviceInfoProvider instance = new DeviceInfoProvider();

    private String prefixedValue = "";
    private String label = "";
    private String level = "";

    private DeviceInfoProvider() {
    }

    public static DeviceInfoProvider getInstance() {
        return instance;
    }

    public String getPrefixedValue() {
        return prefixedValue;
    }

    public void setPrefixedValue(String value) {
        prefixedValue = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String value) {
        label = value;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String value) {
        level = value;
    }
}
