package unnamed

import android.util.Base64

// Base64 text of bytes, and the UTF-8 text that Base64 stands for.
object Base64Util {
    @JvmStatic
    fun encode(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)

    @JvmStatic
    fun decode(text: String?): String? {
        if (text.isNullOrEmpty()) return null
        return try {
            String(Base64.decode(text, Base64.NO_WRAP), Charsets.UTF_8)
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
