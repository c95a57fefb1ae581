/*
 * Starts the Adjust attribution SDK from the built-in JSON config and turns each attribution
 * callback into analytics reports. initSdk must run first: it stores the application context, the
 * ConfigManager and the app token that the callback relies on. It also registers this singleton as
 * the attribution listener and hooks activity resume and pause into Adjust. When an attribution
 * arrives, onAttributionChanged saves the Adjust device id. It then either forwards the raw
 * attribution, or splits campaign, creative and adgroup into name and id parts, puts the network
 * into one category and passes everything to reportAttribution.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;

import okhttp3.internal.connection.StringFog;

import org.json.JSONObject;

public final class AdjustTracker extends BaseInitializer implements OnAttributionChangedListener {

    /**
     * Delimiters for splitPair: text before the separator becomes the name part, and text after it
     * up to the terminator becomes the id part.
     */
    private static final String separator = StringFog.decrypt("");
    private static final String terminator = StringFog.decrypt("");

    /**
     * Created eagerly, so getInstance always returns this same object, and it is also the listener
     * handed to Adjust.
     */
    private static final AdjustTracker instance = new AdjustTracker();

    private Context appContext;
    private ConfigManager settings;
    private String appToken;
    private String extraId;

    /**
     * Exact network names, compared case-insensitively; a match here wins over every keyword and
     * fallback check.
     */
    private static String[] networks = {
            StringFog.decrypt(""), StringFog.decrypt(""), StringFog.decrypt(""),
            StringFog.decrypt(""), StringFog.decrypt("")
    };

    /**
     * Consulted only when neither the exact list nor any keyword matched.
     */
    private static String[] fallbackNetworks = {
            StringFog.decrypt(""),
            StringFog.decrypt("")
    };

    private AdjustTracker() {}

    // Splits the input into the text before the separator and the text between separator and terminator.
    private static String[] splitPair(String input) {
        // Default result is the whole input as the name and an empty id; it is returned unchanged
        // for null, empty or separator-free input.
        String[] parts = new String[]{input, ""};

        if (TextUtils.isEmpty(input) || !input.contains(separator)) {
            return parts;
        }

        int idx = input.indexOf(separator);
        int idy = input.indexOf(terminator);
        int idt = input.length();

        // A missing terminator gives -1, and a terminator before the separator is ignored too;
        // either way the id runs to the end. Example: separator at index 4 in a 10-character
        // string with no terminator gives idy 10, name from characters 0 to 3, id from characters
        // 5 to 9.
        if (idy < idx) {
            idy = idt;
        }

        // If a substring call throws, whatever was already assigned stays, so the name may be set
        // while the id remains empty.
        try {
            parts[0] = input.substring(0, idx).trim();
            parts[1] = input.substring(idx + 1, idy).trim();
        } catch (Exception ignored) {
        }

        return parts;
    }

    public static AdjustTracker getInstance() {
        return instance;
    }

    @Override
    public void initSdk(Context context) {
        super.initSdk(context);
        this.appContext = context.getApplicationContext();
        this.settings = ConfigManager.getInstance(context);

        // Load configuration
        JSONObject config = JsonConfigLoader.getBuiltinConfig(appContext)
                .optJSONObject(StringFog.decrypt(""));
        if (config != null) {
            this.appToken = config.optString(StringFog.decrypt(""));
            this.extraId = config.optString(StringFog.decrypt(""));
        }

        // optString returns an empty string for a missing key, so this throws only when the config
        // object itself is absent.
        if (appToken == null) {
            throw new RuntimeException(StringFog.decrypt(""));
        }

        // Configure SDK
        AdjustConfig adjustConfig = new AdjustConfig(
                appContext,
                appToken,
                StringFog.decrypt(Logger2.isEnabled() ? "" : "")
        );
        adjustConfig.setLogLevel(Logger2.isEnabled() ? LogLevel.VERBOSE : LogLevel.SUPRESS);
        // Routes attribution results to onAttributionChanged below.
        adjustConfig.setOnAttributionChangedListener(this);
        adjustConfig.setSendInBackground(true);
        adjustConfig.setUrlStrategy(StringFog.decrypt(""));

        // Adjust needs onResume and onPause per activity for session tracking, which the lifecycle
        // callbacks registered next supply.
        Adjust.onCreate(adjustConfig);
        Application app = (Application) context.getApplicationContext();
        app.registerActivityLifecycleCallbacks(new LifecycleTracker());
    }

    public String getExtraId() {
        return extraId;
    }

    @Override
    public void onAttributionChanged(AdjustAttribution data) {
        Logger2.warn(StringFog.decrypt(""), StringFog.decrypt(""));

        // A null attribution is reported as its own event carrying only the preferred token, and
        // nothing is stored.
        if (data == null) {
            AnalyticsHub.getInstance()
                    .event(StringFog.decrypt(""))
                    .addParam(StringFog.decrypt(""), PrefsManager.getInstance(AppContextProvider.getInstance().getContext()).getPreferredToken())
                    .send();
            return;
        }

        Logger2.warn(StringFog.decrypt(""), StringFog.decrypt("") + data.toString());
        // The Adjust device id is saved before either report path, so both paths record it.
        PrefsManager.getInstance(context).setSessionToken(Adjust.getAdid());

        // With the settings flag on, the raw attribution string is sent as is. Parsing,
        // categorization and AnalyticsTracker.logAttribution are all skipped.
        if (settings.isEnabled) {
            AnalyticsHub.getInstance()
                    .event(StringFog.decrypt(""))
                    .addParam(StringFog.decrypt(""), data.toString())
                    .addParam(StringFog.decrypt(""), PrefsManager.getInstance(AppContextProvider.getInstance().getContext()).getPreferredToken())
                    .send();
            return;
        }

        // Extract raw values
        String rawNetwork = data.network;
        String rawCampaign = data.campaign;
        String rawCreative = data.creative;
        String rawAdgroup = data.adgroup;
        String rawClickLid = data.clickLabel;

        // Process campaign
        String[] campaignPair = splitPair(rawCampaign);
        String campaign = campaignPair[0];
        // Only campaign names starting with either prefix are rewritten, replacing the first
        // occurrence of each; the campaign id part from splitPair is not used.
        if (!TextUtils.isEmpty(campaign) && (campaign.startsWith(StringFog.decrypt("")) || campaign.startsWith(StringFog.decrypt("")))) {
            campaign = campaign
                    .replaceFirst(StringFog.decrypt(""), StringFog.decrypt(""))
                    .replaceFirst(StringFog.decrypt(""), StringFog.decrypt(""));
        }

        // Process creative
        String[] creativePair = splitPair(rawCreative);
        String creative = creativePair[0];
        String creativeId = creativePair[1];

        // Process adgroup
        String[] adgroupPair = splitPair(rawAdgroup);
        String adgroup = adgroupPair[0];
        String adgroupId = adgroupPair[1];

        // Process network
        String network = (rawNetwork == null) ? "" : rawNetwork;

        // Network categorization logic: at most one category matches
        boolean inNetworkList = false;
        boolean containsPrimaryKeyword = false;
        boolean containsSecondaryKeyword = false;
        boolean inFallbackList = false;
        boolean matchesFirstName = false;
        boolean matchesSecondName = false;

        // Each later check runs only when all earlier ones failed. That gives a fixed priority:
        // exact list, primary keyword, secondary keywords, fallback list, then the two single
        // names.
        for (String nt : networks) {
            if (nt.equalsIgnoreCase(network)) {
                inNetworkList = true;
                break;
            }
        }
        if (!inNetworkList && network.toLowerCase().contains(StringFog.decrypt("").toLowerCase())) {
            containsPrimaryKeyword = true;
        }
        if (!inNetworkList && !containsPrimaryKeyword) {
            if (network.toLowerCase().contains(StringFog.decrypt("").toLowerCase()) ||
                    network.toLowerCase().contains(StringFog.decrypt("").toLowerCase())) {
                containsSecondaryKeyword = true;
            }
        }
        if (!inNetworkList && !containsPrimaryKeyword && !containsSecondaryKeyword) {
            for (String nt : fallbackNetworks) {
                if (nt.equalsIgnoreCase(network)) {
                    inFallbackList = true;
                    break;
                }
            }
        }
        if (!inNetworkList && !containsPrimaryKeyword && !containsSecondaryKeyword && !inFallbackList) {
            if (StringFog.decrypt("").equalsIgnoreCase(network)) {
                matchesFirstName = true;
            }
        }
        if (!inNetworkList && !containsPrimaryKeyword && !containsSecondaryKeyword && !inFallbackList && !matchesFirstName) {
            String otherText = StringFog.decrypt("");
            if (otherText.equalsIgnoreCase(network)) {
                matchesSecondName = true;
            }
        }

        // The sixth flag is always false and the slot before the click label is always empty; the
        // click label goes through raw, without splitPair.
        reportAttribution(inNetworkList, containsSecondaryKeyword, containsPrimaryKeyword, inFallbackList, matchesFirstName, false, matchesSecondName,
                campaign, network, creative, creativeId, adgroup, adgroupId, "", rawClickLid);

        // Reached only on the categorized path, after the report is handed off.
        AnalyticsTracker.logAttribution(appContext, data.toString());
    }

    /**
     * Forwards only activity resume and pause to Adjust; every other callback does nothing.
     */
    static final class LifecycleTracker implements Application.ActivityLifecycleCallbacks {
        @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
        @Override public void onActivityStarted(Activity activity) {}
        @Override public void onActivityResumed(Activity activity) { Adjust.onResume(); }
        @Override public void onActivityPaused(Activity activity) { Adjust.onPause(); }
        @Override public void onActivityStopped(Activity activity) {}
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
        @Override public void onActivityDestroyed(Activity activity) {}
    }
}
