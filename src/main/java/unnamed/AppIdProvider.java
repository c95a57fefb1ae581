package unnamed;

// The application id of the running app, for the integration report.
public final class AppIdProvider {
    private AppIdProvider() {
    }

    public static String getAppId() {
        return AppContextProvider.getInstance().getContext().getPackageName();
    }
}
