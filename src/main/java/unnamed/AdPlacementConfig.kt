/*
 * Keeps a shared, in-memory map from ad unit id to placement string, plus fixed lists of allowed
 * values per ad format and a check against them. The map lives in the companion object, so all
 * callers share it, and a later putPlacement for the same unit replaces the earlier value.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog

class AdPlacementConfig {
    companion object {
        private val placements = mutableMapOf<String, String>()

        fun putPlacement(unitId: String, placement: String) {
            placements[unitId] = placement
        }

        /**
         * A unit with no entry gets the fixed fallback string rather than null.
         */
        fun getPlacement(unitId: String): String {
            return if (placements.containsKey(unitId)) {
                placements[unitId] ?: StringFog.decrypt("")
            } else {
                StringFog.decrypt("")
            }
        }

        val splashParams = listOf(StringFog.decrypt(""))
        val interstitialParams = listOf(StringFog.decrypt(""), StringFog.decrypt(""), StringFog.decrypt(""), StringFog.decrypt(""))
        val rewardParams = listOf(StringFog.decrypt(""), StringFog.decrypt(""), StringFog.decrypt(""), StringFog.decrypt(""))
        val bannerParams = listOf(StringFog.decrypt(""), StringFog.decrypt(""), StringFog.decrypt(""), StringFog.decrypt(""))
        val nativeParams = listOf(StringFog.decrypt(""))
        /**
         * Returns true only when param equals one of the five labels and toppon is in the list
         * paired with that label on the same line; any other label, or a value missing from its
         * paired list, gives false.
         */
        fun isAllowed(param: String, toppon: String): Boolean {
            return when {
                param == LabelType.nativeLabel.label && splashParams.contains(toppon) -> true
                param == LabelType.rewardLabel.label && interstitialParams.contains(toppon) -> true
                param == LabelType.bannerLabel.label && rewardParams.contains(toppon) -> true
                param == LabelType.interstitialLabel.label && bannerParams.contains(toppon) -> true
                param == LabelType.splashLabel.label && nativeParams.contains(toppon) -> true
                else -> false
            }
        }
    }
}
