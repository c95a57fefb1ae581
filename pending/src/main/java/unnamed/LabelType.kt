package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog

/**
 * 标签类型
 */
class LabelType(val label: String) {
    companion object {
        val DEFAULT_LABEL = LabelType(StringFog.decrypt(""))

        val BANNER_LABEL = LabelType(StringFog.decrypt(""))

        val INTERSTITIAL_LABEL = LabelType(StringFog.decrypt(""))

        val REWARD_LABEL = LabelType(StringFog.decrypt(""))

        val SPLASH_LABEL = LabelType(StringFog.decrypt(""))

        val NATIVE_LABEL = LabelType(StringFog.decrypt(""))

        fun parseLabel(label: String?): LabelType {
            return if (label?.contains(StringFog.decrypt(""), true) == true) {
                DEFAULT_LABEL
            } else if (label?.contains(StringFog.decrypt(""), true) == true) {
                BANNER_LABEL
            } else if (label?.contains(StringFog.decrypt(""), true) == true) {
                INTERSTITIAL_LABEL
            } else if (label?.contains(StringFog.decrypt(""), true) == true) {
                REWARD_LABEL
            } else if (label?.contains(StringFog.decrypt(""), true) == true) {
                SPLASH_LABEL
            } else {
                // 未匹配到任何标签时记录日志并使用兜底类型
                Logger.log(StringFog.decrypt("") + label + StringFog.decrypt(""))
                NATIVE_LABEL
            }
        }
    }

    override fun toString(): String {
        return StringFog.decrypt("") + label + StringFog.decrypt("")
    }
}
