package unnamed;

// The API server's addresses, settings given at the start: the base address (ApiClient and RemoteConfigLoader read
// it), and the two that ApiRequester turns to after a rate-limit (rateLimitHost) or a quota (quotaHost) answer.
public class ApiServerAddresses {
    private static final ApiServerAddresses instance = new ApiServerAddresses();

    private String baseUrl = "";
    private String rateLimitHost = "";
    private String quotaHost = "";

    private ApiServerAddresses() {
    }

    public static ApiServerAddresses getInstance() {
        return instance;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String value) {
        baseUrl = value;
    }

    public String getRateLimitHost() {
        return rateLimitHost;
    }

    public void setRateLimitHost(String value) {
        rateLimitHost = value;
    }

    public String getQuotaHost() {
        return quotaHost;
    }

    public void setQuotaHost(String value) {
        quotaHost = value;
    }
}
