package unnamed;

// Settings as the analytics pipeline reads them (SettingsStore, read lazily through LazyInfoProvider).
public interface InfoProvider {
    String getVersion();

    int getIntFor(String name, int defaultValue);

    String getStringFor(String name, String defaultValue);

    boolean isEnabled();
}
