/*
 * Bundles request text with an SDK key and a request ID, which defaults to a fresh random UUID per
 * instance, and hashes the request together with a caller-supplied timestamp.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog

import java.util.UUID

/**
 * 已签名的请求
 */
class SignedRequest(
    //请求数据
    private val request: String,

    //Key
    private val sdkKey: String,

    //请求ID
    private val reqId: String = UUID.randomUUID().toString()
) {
    /**
     * Only request and timestamp enter the hash; sdkKey and reqId do not, so equal inputs sign
     * identically across instances.
     */
    fun sign(timestamp: Long): String {
        //计算签名
        return (StringFog.decrypt("") + request + StringFog.decrypt("") + timestamp + StringFog.decrypt(""))
            .toByteArray(Charsets.UTF_8).let { HashUtil.hash(it) }
    }

    override fun toString(): String {
        return StringFog.decrypt("") + request + StringFog.decrypt("") + sdkKey + StringFog.decrypt("") + reqId + StringFog.decrypt("")
    }
}
