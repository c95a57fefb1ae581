/*
 * Keeps the application context for a subclass and sends one attribution event through
 * AnalyticsHub. init and initSdk both store the application context, so either call sets it.
 */
package unnamed;

import android.content.Context;

import okhttp3.internal.connection.StringFog;

// Base of the attribution SDK starters (Adjust, AppsFlyer): keeps the context and reports the attribution.
public abstract class BaseInitializer {
    protected Context context;

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void initSdk(Context context) {
        this.context = context.getApplicationContext();
    }

    // Reports the install's attribution: the channel it falls into (first flag set, else organic) and its names.
    protected void reportAttribution(boolean listedNetwork, boolean secondaryKeyword, boolean primaryKeyword,
                                     boolean fallbackNetwork, boolean firstName, boolean organic, boolean secondName,
                                     String campaign, String network, String creative, String creativeId,
                                     String adgroup, String adgroupId, String extra, String clickLabel) {
        boolean[] flags = {listedNetwork, secondaryKeyword, primaryKeyword, fallbackNetwork, firstName, organic, secondName};
        int channel = -1;
        // The channel < 0 test ends the loop at the first true flag, so channel is that flag's
        // index in the order listed; for example, fallbackNetwork and organic both true gives 3,
        // and no true flag leaves -1.
        for (int i = 0; i < flags.length && channel < 0; i++) {
            if (flags[i]) {
                channel = i;
            }
        }
        // The eight names are added in parameter order, and the channel index goes last.
        AnalyticsHub.getInstance().event(StringFog.decrypt(""))
                .addParam(StringFog.decrypt(""), campaign)
                .addParam(StringFog.decrypt(""), network)
                .addParam(StringFog.decrypt(""), creative)
                .addParam(StringFog.decrypt(""), creativeId)
                .addParam(StringFog.decrypt(""), adgroup)
                .addParam(StringFog.decrypt(""), adgroupId)
                .addParam(StringFog.decrypt(""), extra)
                .addParam(StringFog.decrypt(""), clickLabel)
                .addParam(StringFog.decrypt(""), channel)
                .send();
    }
}
