/*
 * Builds an AnalyticsHub event under the caller's name, adds the key and the given numbers as
 * parameters in a fixed order, and sends it at once; trackHits carries only the key and a hit
 * count.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog

// Reports the frequency and click limits' decisions as analytics events.
object Analytics {
    fun trackLimited(event: String, key: String, status: Int, streak: Int, until: Int, max: Int) {
        AnalyticsHub.getInstance().event(event).addParam(StringFog.decrypt(""), key).addParam(StringFog.decrypt(""), status)
            .addParam(StringFog.decrypt(""), streak).addParam(StringFog.decrypt(""), until).addParam(StringFog.decrypt(""), max).send()
    }

    fun trackHits(event: String, key: String, hits: Int) {
        AnalyticsHub.getInstance().event(event).addParam(StringFog.decrypt(""), key).addParam(StringFog.decrypt(""), hits).send()
    }
}
