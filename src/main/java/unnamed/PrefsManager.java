/*
 * Keeps user profile, token and ad and consent flags in one lazily created instance, loading each
 * value from a PrefsStore once at construction and writing changes back through the setters.
 * Setters turn empty input into "" and skip unchanged values, and the profile, email, tag and
 * consent setters also raise a changed flag. notifyListeners passes the instance to weakly held
 * SignalsListener objects only while that flag is set, then clears it, so several setter calls can
 * be batched into one notification.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.internal.connection.StringFog;

public class PrefsManager {
    // decoded values that are not kept
    static {
        StringFog.decrypt("");
    }
    /**
     * Store keys used by the setters when writing; the constructor does its own lookups with
     * separately decoded keys.
     */
    private static final String keyReserved = StringFog.decrypt("");
    private static final String keyToken = StringFog.decrypt("");
    private static final String keySessionToken = StringFog.decrypt("");
    static {
        StringFog.decrypt("");
        StringFog.decrypt("");
    }
    private static final String keyPrimaryEmail = StringFog.decrypt("");
    private static final String keySecondaryEmail = StringFog.decrypt("");
    private static final String keyFirstName = StringFog.decrypt("");
    private static final String keyLastName = StringFog.decrypt("");
    private static final String keyFirstTag = StringFog.decrypt("");
    private static final String keySecondaryTag = StringFog.decrypt("");
    private static final String keyAdKey = StringFog.decrypt("");
    private static final String keyAdId = StringFog.decrypt("");
    /**
     * Matched case-insensitively against the primary email in getDisplayName to decide whether the
     * ad key becomes the display name.
     */
    public static final String platformTag = StringFog.decrypt("");
    static {
        StringFog.decrypt("");
    }
    private static final String keyConsent = StringFog.decrypt("");
    private static final String keyAdsEnabled = StringFog.decrypt("");
    private static final String keyTracking = StringFog.decrypt("");
    private static final String keyReserved2 = StringFog.decrypt("");
    static {
        StringFog.decrypt("");
    }
    private static PrefsManager instance;
    /**
     * Weak references let registered listeners be collected without explicit removal; entries
     * whose referent is gone stay in the list and are skipped when iterating.
     */
    private List<WeakReference<SignalsListener>> listeners = new ArrayList<>();
    private PrefsStore prefs;
    private String installId, primaryName, secondaryName, primaryTag, secondaryTag, adKey, adId, primaryEmail, secondaryEmail, token, sessionToken;
    /**
     * changed is set only by the consent, email, name and tag setters and cleared by
     * notifyListeners and the constructor; the other flags are loaded from the store in the
     * constructor.
     */
    private boolean consentGiven, trackingAllowed, changed, adsEnabled, testMode, rewardPending;

    private PrefsManager(Context context) {
        // The caller's context is reduced to its application context before reaching the registry,
        // since the result outlives this call inside the static instance.
        prefs = ProviderRegistry.getInstance(context.getApplicationContext(), StringFog.decrypt(""));
        installId = prefs.getString(StringFog.decrypt(""), "");
        primaryName = prefs.getString(StringFog.decrypt(""), "");
        // These two entries only seed the current email fields when those are empty and are then
        // deleted, so each copy can happen at most once per stored value.
        String email1 = prefs.getString(StringFog.decrypt(""), "");
        String email2 = prefs.getString(StringFog.decrypt(""), "");
        primaryEmail = prefs.getString(StringFog.decrypt(""), "");
        secondaryEmail = prefs.getString(StringFog.decrypt(""), "");
        // setPrimaryEmail persists under keyPrimaryEmail and sets changed; the flag is reset at
        // the end of the constructor so this copy does not trigger a notification.
        if (TextUtils.isEmpty(primaryEmail) && !TextUtils.isEmpty(email1)) {
            setPrimaryEmail(email1);
        }
        if (TextUtils.isEmpty(secondaryEmail) && !TextUtils.isEmpty(email2)) {
            setSecondaryEmail(email2);
        }
        // Removal runs whether or not the value was copied: with a current email A already stored
        // and another entry B, A is kept and B is dropped.
        if (!TextUtils.isEmpty(email1)) {
            prefs.remove(StringFog.decrypt(""));
            prefs.apply();
        }
        if (!TextUtils.isEmpty(email2)) {
            prefs.remove(StringFog.decrypt(""));
            prefs.apply();
        }
        secondaryName = prefs.getString(StringFog.decrypt(""), "");
        primaryTag = prefs.getString(StringFog.decrypt(""), "");
        secondaryTag = prefs.getString(StringFog.decrypt(""), "");
        adKey = prefs.getString(StringFog.decrypt(""), "");
        adId = prefs.getString(StringFog.decrypt(""), "");
        consentGiven = prefs.getBoolean(StringFog.decrypt(""), false);
        adsEnabled = prefs.getBoolean(StringFog.decrypt(""), false);
        trackingAllowed = prefs.getBoolean(StringFog.decrypt(""), false);
        rewardPending = prefs.getBoolean(StringFog.decrypt(""), false);
        testMode = prefs.getBoolean(StringFog.decrypt(""), false);

        token = prefs.getString(StringFog.decrypt(""), "");
        sessionToken = prefs.getString(StringFog.decrypt(""), "");
        // Cleared last so values loaded or migrated above count as the baseline, not as pending
        // changes for notifyListeners.
        changed = false;
    }

    /**
     * Lazily creates the shared instance on the first call; the context is used only then, and
     * later calls ignore it.
     */
    public static PrefsManager getInstance(final Context context) {
        if (instance != null) {
            return instance;
        }
        instance = new PrefsManager(context);
        return instance;
    }

    /**
     * Null or empty becomes "", so the argument passed to equals is not null, and an unchanged
     * value causes no store write. Unlike the profile setters it leaves changed untouched, so
     * token updates alone do not reach listeners.
     */
    public void setSessionToken(String sessionToken) {
        if (TextUtils.isEmpty(sessionToken)) {
            sessionToken = "";
        }
        if (this.sessionToken.equals(sessionToken))
            return;
        this.sessionToken = sessionToken;
        prefs.putString(keySessionToken, sessionToken);
    }

    /**
     * A non-empty value from FileSettings takes priority; otherwise the email loaded or set here
     * is returned.
     */
    public String getPrimaryEmail() {
        String email1 = FileSettings.getString(StringFog.decrypt(""));
        return !TextUtils.isEmpty(email1) ? email1 : primaryEmail;
    }

    public void setAdId(String adId) {
        if (TextUtils.isEmpty(adId)) {
            adId = "";
        }
        if (this.adId.equals(adId))
            return;
        this.adId = adId;
        prefs.putString(keyAdId, adId);
    }

    /**
     * Duplicates are detected with equals against live entries, so adding the same listener twice
     * keeps one entry; runAction delivers the current state to the new listener at once without
     * touching changed.
     */
    public void addListener(SignalsListener listener, boolean runAction) {
        if (listener == null) {
            return;
        }
        for (WeakReference<SignalsListener> stored : listeners) {
            SignalsListener l = stored.get();
            if (l != null && l.equals(listener)) {
                return;
            }
        }
        listeners.add(new WeakReference<>(listener));
        if (runAction) {
            listener.onSignalsReady(this);
        }
    }

    public boolean isAdsEnabled() {
        return adsEnabled;
    }

    /**
     * Persists only on an actual change and marks the instance changed so the next notifyListeners
     * call reaches listeners.
     */
    public void setConsentGiven(boolean consentGiven) {
        if (this.consentGiven == consentGiven)
            return;
        this.consentGiven = consentGiven;
        prefs.putBoolean(keyConsent, consentGiven);
        changed = true;
    }

    public String getFirstName() {
        return primaryName;
    }

    public void setToken(String token) {
        if (TextUtils.isEmpty(token)) {
            token = "";
        }
        if (this.token.equals(token))
            return;
        this.token = token;
        prefs.putString(keyToken, token);
        this.token = token;
    }

    public String getAdId() {
        return adId;
    }

    public void setSecondaryEmail(String secondaryEmail) {
        if (TextUtils.isEmpty(secondaryEmail)) {
            secondaryEmail = "";
        }
        if (this.secondaryEmail.equals(secondaryEmail))
            return;
        this.secondaryEmail = secondaryEmail;
        prefs.putString(keySecondaryEmail, secondaryEmail);
        changed = true;
    }

    /**
     * Walks the whole list with an iterator so every matching live entry is removed without a
     * concurrent modification error.
     */
    public void removeListener(SignalsListener listener) {
        if (listener == null) {
            return;
        }
        Iterator<WeakReference<SignalsListener>> it = listeners.iterator();
        while (it.hasNext()) {
            SignalsListener stored = it.next().get();
            if (stored != null && stored.equals(listener)) {
                it.remove();
            }
        }
    }

    public void reset() {
    }

    /**
     * One-way switch: no method here sets trackingAllowed back to false, and the value is written
     * on each call even if already true.
     */
    public void allowTracking() {
        trackingAllowed = true;
        prefs.putBoolean(keyTracking, trackingAllowed);
    }

    /**
     * If the primary email equals platformTag ignoring case and an ad key exists, that key is the
     * display name; otherwise first and last name are joined with a separator, so "Ann" and ""
     * gives "Ann" followed by the separator, and two empty names give "".
     */
    public String getDisplayName() {
        if (platformTag.equalsIgnoreCase(instance.primaryEmail)
                && !TextUtils.isEmpty(adKey)) {
            return adKey;
        }
        if (TextUtils.isEmpty(primaryName) && TextUtils.isEmpty(secondaryName)) {
            return "";
        }
        return primaryName + StringFog.decrypt("") + secondaryName;
    }

    public String getSecondaryEmail() {
        String email1 = FileSettings.getString(StringFog.decrypt(""));
        return !TextUtils.isEmpty(email1) ? email1 : secondaryEmail;
    }

    public void enableAds() {
        adsEnabled = true;
        prefs.putBoolean(keyAdsEnabled, adsEnabled);
    }

    public String getSecondaryTag() {
        return secondaryTag;
    }

    public boolean isTrackingAllowed() {
        return trackingAllowed;
    }

    public String getSecondaryName() {
        return secondaryName;
    }

    public String getToken() {
        return token;
    }

    public void setPrimaryEmail(String primaryEmail) {
        if (TextUtils.isEmpty(primaryEmail)) {
            primaryEmail = "";
        }
        if (this.primaryEmail.equals(primaryEmail))
            return;
        this.primaryEmail = primaryEmail;
        prefs.putString(keyPrimaryEmail, primaryEmail);
        changed = true;
    }

    /**
     * Does nothing without listeners or without a pending change; after notifying each live
     * listener once it clears changed, so a second call with no setter in between does nothing.
     */
    public void notifyListeners() {
        if (listeners == null || listeners.size() == 0) {
            return;
        }
        if (!changed) {
            return;
        }
        for (WeakReference<SignalsListener> stored : listeners) {
            SignalsListener l = stored.get();
            if (l != null) {
                l.onSignalsReady(this);
            }
        }
        changed = false;
    }

    public void setAdKey(String adKey) {
        if (TextUtils.isEmpty(adKey)) {
            adKey = "";
        }
        if (this.adKey.equals(adKey))
            return;
        this.adKey = adKey;
        prefs.putString(keyAdKey, adKey);
    }

    /**
     * Prefers the session token, then the token, then "": session "s1" and token "t1" yield "s1";
     * session "" and token "t1" yield "t1".
     */
    public String getPreferredToken() {
        if (!TextUtils.isEmpty(sessionToken)) {
            return sessionToken;
        }
        if (!TextUtils.isEmpty(token)) {
            return token;
        }
        return "";
    }

    /**
     * Joins the two tags with a separator unless both are empty; if only one tag is empty the
     * result is still the other tag plus the separator.
     */
    public String getFullTag() {
        if (TextUtils.isEmpty(primaryTag) && TextUtils.isEmpty(secondaryTag)) {
            return "";
        }
        return primaryTag + StringFog.decrypt("") + secondaryTag;
    }

    public void setFirstName(String firstName) {
        if (TextUtils.isEmpty(firstName)) {
            firstName = "";
        }
        if (this.primaryName.equals(firstName))
            return;
        this.primaryName = firstName;
        prefs.putString(keyFirstName, firstName);
        changed = true;
    }

    public String getInstallId() {
        return installId;
    }

    public void setPrimaryTag(String primaryTag) {
        if (TextUtils.isEmpty(primaryTag)) {
            primaryTag = "";
        }
        if (this.primaryTag.equals(primaryTag))
            return;
        this.primaryTag = primaryTag;
        prefs.putString(keyFirstTag, primaryTag);
        changed = true;
    }

    public String getPrimaryTag() {
        return primaryTag;
    }

    public String getAdKey() {
        return adKey;
    }

    public void setSecondaryTag(String secondaryTag) {
        if (TextUtils.isEmpty(secondaryTag)) {
            secondaryTag = "";
        }
        if (this.secondaryTag.equals(secondaryTag))
            return;
        this.secondaryTag = secondaryTag;
        if (prefs != null) {
            prefs.putString(keySecondaryTag, secondaryTag);
        }
        changed = true;
    }

    public void setSecondaryName(String secondaryName) {
        if (TextUtils.isEmpty(secondaryName)) {
            secondaryName = "";
        }
        if (this.secondaryName.equals(secondaryName))
            return;
        this.secondaryName = secondaryName;
        prefs.putString(keyLastName, secondaryName);
        changed = true;
    }

    public boolean isConsentGiven() {
        return consentGiven;
    }
}
