/*
 * Thin logging facade that passes messages to Logger2 unchanged, using defaultMessage as the tag
 * unless the caller gives one; a null tag is passed through as null.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog

object LogUtils {
    @JvmField
    val defaultMessage: String = StringFog.decrypt("")
    @JvmField
    val infoPrefix: String = StringFog.decrypt("")
    @JvmField
    val debugPrefix: String = StringFog.decrypt("")
    @JvmField
    val errorPrefix: String = StringFog.decrypt("")

    /**
     * Writes at Logger2's info level; logInfo below writes at its debug level, and logError at its
     * error level.
     */
    @Suppress("SameParameterValue")
    @JvmStatic
    fun logDebug(message: String, tag: String? = defaultMessage) {
        Logger2.info(tag, formatMessage(message))
    }

    @Suppress("SameParameterValue")
    @JvmStatic
    fun logError(message: String, tag: String? = defaultMessage) {
        Logger2.error(tag, formatErrorMessage(message))
    }

    @Suppress("unused")
    @JvmStatic
    fun logInfo(message: String, tag: String? = defaultMessage) {
        Logger2.debug(tag, formatMessage(message))
    }

    // 消息原样返回
    @JvmStatic
    fun formatMessage(message: String): String {
        return message
    }

    // 错误消息原样返回
    @JvmStatic
    fun formatErrorMessage(message: String): String {
        return message
    }
}
