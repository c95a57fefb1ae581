/*
 * Holds two stored values and exposes them through getters that run Base64Util.decode again on
 * every access.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog

import java.security.GeneralSecurityException

object SecretHolder {
    private val encryptedSecret = StringFog.decrypt("")
    private val encryptedKey = StringFog.decrypt("")

    val secret: String
        get() {
            try {
                // If decoding returns null or throws GeneralSecurityException, the stored value is
                // returned as is; key follows the same rule.
                return Base64Util.decode(encryptedSecret) ?: encryptedSecret
            } catch (e: GeneralSecurityException) {
                e.printStackTrace()
            }
            return encryptedSecret
        }

    val key: String
        get() {
            try {
                return Base64Util.decode(encryptedKey) ?: encryptedKey
            } catch (e: GeneralSecurityException) {
                e.printStackTrace()
            }
            return encryptedKey
        }
}
