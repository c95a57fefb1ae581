/*
 * Wraps an ad placement label and maps free-form label text onto one of six shared instances by
 * case-insensitive substring matching, logging any text that matches none of the checks.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog

/**
 * 标签类型
 */
class LabelType(val label: String) {
    companion object {
        val defaultLabel = LabelType(StringFog.decrypt(""))

        val bannerLabel = LabelType(StringFog.decrypt(""))

        val interstitialLabel = LabelType(StringFog.decrypt(""))

        val rewardLabel = LabelType(StringFog.decrypt(""))

        val splashLabel = LabelType(StringFog.decrypt(""))

        val nativeLabel = LabelType(StringFog.decrypt(""))

        fun parseLabel(label: String?): LabelType {
            // Checks run in a fixed order and the first match wins, so text containing several
            // markers resolves to the earliest one; a null label fails every check.
            return if (label?.contains(StringFog.decrypt(""), true) == true) {
                defaultLabel
            } else if (label?.contains(StringFog.decrypt(""), true) == true) {
                bannerLabel
            } else if (label?.contains(StringFog.decrypt(""), true) == true) {
                interstitialLabel
            } else if (label?.contains(StringFog.decrypt(""), true) == true) {
                rewardLabel
            } else if (label?.contains(StringFog.decrypt(""), true) == true) {
                splashLabel
            } else {
                // 未匹配到任何标签时记录日志并使用兜底类型
                SdkInitializer3.logDebug(StringFog.decrypt("") + label + StringFog.decrypt(""))
                // nativeLabel has no check of its own here and is reached only as the fallback.
                nativeLabel
            }
        }
    }

    override fun toString(): String {
        return StringFog.decrypt("") + label + StringFog.decrypt("")
    }
}
