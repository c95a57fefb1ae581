package unnamed

import java.security.MessageDigest

// MD5 digest of bytes, as lower-case hex text.
object HashUtil {
    @JvmStatic
    fun digest(bytes: ByteArray): ByteArray = MessageDigest.getInstance("MD5").digest(bytes)

    @JvmStatic
    fun hash(bytes: ByteArray): String = digest(bytes).joinToString("") { "%02x".format(it) }
}
