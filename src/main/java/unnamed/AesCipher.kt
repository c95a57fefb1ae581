/*
 * Turns UTF-8 text into Base64 ciphertext and back with AES/ECB/PKCS5Padding, keyed by
 * HashUtil.digest of the key text; each call builds its own Cipher.
 */
package unnamed

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

// Text encrypted with AES under a key derived from the given key text, carried as Base64.
object AesCipher {
    private fun cipher(mode: Int, key: String): Cipher =
        Cipher.getInstance("AES/ECB/PKCS5Padding").apply {
            init(mode, SecretKeySpec(HashUtil.digest(key.toByteArray(Charsets.UTF_8)), "AES"))
        }

    @JvmStatic
    fun encrypt(text: String, key: String): String =
        Base64Util.encode(cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.toByteArray(Charsets.UTF_8)))

    @JvmStatic
    fun decrypt(text: String?, key: String): String? {
        if (text.isNullOrEmpty()) return null
        // Bad Base64, a wrong key or broken padding is caught here, so each reads as null, just
        // like empty input.
        return try {
            String(cipher(Cipher.DECRYPT_MODE, key).doFinal(android.util.Base64.decode(text, android.util.Base64.NO_WRAP)), Charsets.UTF_8)
        } catch (e: Exception) {
            null
        }
    }
}
