/*
 * Supplies an advertising id and a persistent unique id for the device. The advertising id is
 * cached in a preference store opened once through ProviderRegistry. When none is stored, it is
 * fetched from Google Play services' AdvertisingIdClient on BackgroundRunner and saved;
 * getDeviceId then returns an empty string at once, and getAdvertisingIdAsync reports through a
 * callback later. resolveUniqueId moves an id out of the default store, falls back to a file in
 * the app's OBB directory or a new random UUID, and copies the id between store and file.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.File;
import java.util.UUID;

import okhttp3.internal.connection.StringFog;

public class DeviceIdUtils {
    public static final String PREF_FILE_NAME = StringFog.decrypt("");
    private static final String LEGACY_ID_KEY = StringFog.decrypt("");
    private static final String SECONDARY_KEY = StringFog.decrypt("");
    private static final String SECONDARY_ID_KEY = StringFog.decrypt("");

    static {
        // The decrypted value is discarded; the call only runs during class initialization.
        StringFog.decrypt("");
    }

    private static final String OBB_SUBDIR = StringFog.decrypt("");
    public static final String AD_STORE_NAME = StringFog.decrypt("");
    private static final String AD_ID_KEY = StringFog.decrypt("");
    @Deprecated
    public static final String LEGACY_KEY = StringFog.decrypt("");
    private static final String UUID_FILE_NAME = StringFog.decrypt("");
    public static final String FALLBACK_KEY = StringFog.decrypt("");
    public static final String ADVERTISING_PREF_KEY = StringFog.decrypt("");
    public static final String PREF_NAME = StringFog.decrypt("");
    private static final String UNIQUE_ID_KEY = StringFog.decrypt("");
    /**
     * Set by the first getPrefs call and reused afterwards, so one store opened with PREF_NAME
     * serves every later call.
     */
    private static PrefsStore cachedPrefs;

    @SuppressLint("MissingPermission")
    public static String getImei(Context context) {
        // Returns an empty string whatever context is passed; getSerial below does the same.
        return "";
    }

    @SuppressLint("MissingPermission")
    public static String getSerial(Context context) {
        return "";
    }

    public static String getDeviceId(Context context) {
        String storedId = getStoredAdvertisingId(context);
        if (TextUtils.isEmpty(storedId)) {
            // Starts the lookup in the background and does not wait for it, so this call returns
            // without an id the first time.
            BackgroundRunner.execute(() -> fetchAdvertisingIdAsync(context));
            // A null (key absent) becomes an empty string, so callers never get null here.
            storedId = storedId != null ? storedId : "";
        }
        return storedId;
    }

    private static String fetchAdvertisingId(Context context) {
        try {
            // If this class cannot be loaded, ClassNotFoundException leads to the empty-string
            // return below.
            Class.forName(StringFog.decrypt(""));
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            // A null info or null id gives an empty string rather than null.
            return (info == null || info.getId() == null) ? "" : info.getId();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        } catch (Throwable th) {
            // Catching Throwable means the method returns an empty string instead of throwing.
            th.printStackTrace();
        }
        return "";
    }

    public static String loadOrFetchAdvertisingId(Context context) {
        String storedId = getStoredAdvertisingId(context);
        if (TextUtils.isEmpty(storedId)) {
            storedId = fetchAdvertisingId(context);
            // Saves even an empty result; TextUtils.isEmpty treats that as missing, so later calls
            // fetch again.
            saveAdvertisingId(context, storedId);
        }
        return storedId;
    }

    private static void fetchAdvertisingIdAsync(Context context) {
        loadOrFetchAdvertisingId(context);
    }

    public static void saveAdvertisingId(Context context, String str) {
        getPrefs(context).putString(AD_ID_KEY, str);
    }

    public static String getStoredAdvertisingId(Context context) {
        PrefsStore prefsStore = getPrefs(context);
        // Checking contains first makes an absent key return null, separate from a stored empty
        // string.
        if (prefsStore.contains(AD_ID_KEY)) return prefsStore.getString(AD_ID_KEY, null);
        return null;
    }

    private static PrefsStore getPrefs(Context context) {
        if (cachedPrefs != null) return cachedPrefs;
        cachedPrefs = ProviderRegistry.getInstance(context, PREF_NAME);
        return cachedPrefs;
    }

    private static void saveDeviceId(Context context, String str) {
        getPrefs(context).putString(UNIQUE_ID_KEY, str);
    }

    public static String resolveUniqueId(Context context) {
        String str;
        PrefsStore defaultProvider = ProviderRegistry.getDefault(context);
        PrefsStore prefs = getPrefs(context);
        // Move an id kept in the default store into this class's own store
        String str2 = defaultProvider.getString(UNIQUE_ID_KEY, "");
        if (!TextUtils.isEmpty(str2)) {
            prefs.putString(UNIQUE_ID_KEY, str2);
            defaultProvider.remove(UNIQUE_ID_KEY);
        } else {
            // Second source is the deprecated LEGACY_KEY in the default store, moved in the same
            // way.
            str2 = defaultProvider.getString(LEGACY_KEY, "");
            if (!TextUtils.isEmpty(str2)) {
                prefs.putString(UNIQUE_ID_KEY, str2);
                defaultProvider.remove(LEGACY_KEY);
            } else {
                // This class's own store is read only when neither key in the default store holds
                // a value.
                str2 = getPrefs(context).getString(UNIQUE_ID_KEY, "");
            }
        }
        // Fall back to the id file in the OBB directory, then to a new random id
        if (TextUtils.isEmpty(str2)) {
            String obbDirPath = getObbDirPath(context);
            FileUtils.createDirectory(obbDirPath);
            // The file name is a hash of UUID_FILE_NAME's bytes, the same path writeIdToFile uses.
            str = FileUtils.readFile(obbDirPath + File.separator + HashUtil.hash(UUID_FILE_NAME.getBytes()));
            // Neither store nor file held an id, so a new random UUID is made.
            if (TextUtils.isEmpty(str)) str = UUID.randomUUID().toString();
            // The id from the file or the new UUID goes to the store; this path does not write the
            // file.
            saveDeviceId(context, str);
        } else {
            str = str2;
            // An id found in a store is also written to the file, unless the file already has
            // content.
            writeIdToFile(context, str2);
        }
        return str;
    }

    private static void writeIdToFile(Context context, String str) {
        String idFilePath = getObbDirPath(context);
        FileUtils.createDirectory(idFilePath);
        idFilePath = idFilePath + File.separator + HashUtil.hash(UUID_FILE_NAME.getBytes());
        String content = FileUtils.readFile(idFilePath);
        // Writes only when readFile returns empty, so an id already in the file is kept even if it
        // differs from str.
        if (TextUtils.isEmpty(content)) FileUtils.writeString(str, idFilePath);
    }

    @TargetApi(11)
    private static String getObbDirPath(Context context) {
        return context.getApplicationContext().getObbDir() + File.separator + OBB_SUBDIR;
    }

    public interface IdCallback {
        void onResult(String str);
    }

    public static void getAdvertisingIdAsync(Context context, IdCallback idCallback) {
        String storedId = getStoredAdvertisingId(context);
        // With no stored id, the callback runs on the background runner after the fetch; otherwise
        // it runs at once on the caller's thread.
        if (TextUtils.isEmpty(storedId)) BackgroundRunner.execute(() -> deliverAdvertisingId(context, idCallback));
        else {
            // A null callback is allowed and skipped.
            if (idCallback != null) idCallback.onResult(storedId);
        }
    }

    private static void deliverAdvertisingId(Context context, IdCallback idCallback) {
        String requestAdId = loadOrFetchAdvertisingId(context);
        // The id delivered here can be empty if the fetch failed.
        if (idCallback != null) idCallback.onResult(requestAdId);
    }
}
