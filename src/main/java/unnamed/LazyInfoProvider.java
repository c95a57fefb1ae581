/*
 * Passes each InfoProvider call through to a SettingsStore built from the given ConfigSource on
 * first use, so building this object creates no store. A static helper reads the mobile country
 * code from a Context.
 */
package unnamed;

import android.content.Context;

/**
 * Info provider that creates its settings store lazily on first access.
 */
public final class LazyInfoProvider implements InfoProvider {
    private ConfigSource source;
    private SettingsStore provider;

    public LazyInfoProvider(ConfigSource source) {
        this.source = source;
    }

    /**
     * Builds the store on the first call and returns that same instance on every later call.
     */
    private SettingsStore getProvider() {
        if (this.provider == null) {
            this.provider = new SettingsStore(this.source);
        }
        return this.provider;
    }

    public static int getMobileCountryCode(Context context) {
        // Taken from the resource configuration, where 0 means the code is undefined.
        return context.getResources().getConfiguration().mcc;
    }

    @Override
    public final String getVersion() {
        return getProvider().getVersion();
    }

    @Override
    public final int getIntFor(String name, int defaultValue) {
        return getProvider().getIntFor(name, defaultValue);
    }

    @Override
    public final String getStringFor(String name, String defaultValue) {
        return getProvider().getStringFor(name, defaultValue);
    }

    @Override
    public final boolean isEnabled() {
        return getProvider().isEnabled();
    }
}
