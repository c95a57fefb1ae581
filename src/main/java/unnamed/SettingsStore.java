/*
 * Supplies settings read from a nested JSON object inside the app's built-in config, plus a
 * version number from the config loader, and offers a static helper that encrypts text and returns
 * it Base64-encoded. When the nested object is absent, every lookup falls back: the getters return
 * their fallback or null, and isEnabled returns true.
 */
package unnamed;

import android.content.Context;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.internal.connection.StringFog;

import org.json.JSONObject;

public final class SettingsStore implements InfoProvider {

    private JSONObject settings;
    private int version;

    SettingsStore(ConfigSource source) {
        Context appContext = source.getContext();
        JSONObject builtinConfig = JsonConfigLoader.getBuiltinConfig(appContext);

        // settings stays null unless the built-in config exists and contains the expected key.
        if (builtinConfig != null && builtinConfig.has(StringFog.decrypt(""))) {
            settings = builtinConfig.optJSONObject(StringFog.decrypt(""));
        }

        version = JsonConfigLoader.getSecondVersion(appContext);
    }

    public static String encrypt(String text) {
        return aesEncrypt(StringFog.decrypt(""),StringFog.decrypt(""),text);
    }

    private static String aesEncrypt(String secretKey, String ivParams, String content) {
        try {
            // The key, IV, charset and cipher transformation all come from decoded string
            // constants, so only those constants decide how the text is encrypted.
            IvParameterSpec iv = new IvParameterSpec(ivParams.getBytes(StringFog.decrypt("")));

            SecretKeySpec keysync = new SecretKeySpec(secretKey.getBytes(StringFog.decrypt("")), StringFog.decrypt(""));
            Cipher cipher = Cipher.getInstance(StringFog.decrypt(""));
            cipher.init(Cipher.ENCRYPT_MODE, keysync, iv);
            byte[] encrypted = cipher.doFinal(content.getBytes());

            return Base64Util.encode(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, so a failed encryption returns the input text
        // unchanged.
        return content;
    }

    @Override
    public final String getVersion() {
        String value = null;
        if (settings != null) {
            value = settings.optString(StringFog.decrypt(""), null);
        }
        return value;
    }

    @Override
    public final int getIntFor(String key, int fallback) {
        return settings == null ? fallback : settings.optInt(key, fallback);
    }

    @Override
    public final String getStringFor(String key, String fallback) {
        return settings == null ? fallback : settings.optString(key, fallback);
    }

    @Override
    public final boolean isEnabled() {
        // A missing flag defaults to enabled, as does having no settings at all.
        return settings == null || settings.optBoolean(StringFog.decrypt(""), true);
    }
}
