/*
 * Models an ad failure as an ErrorInfo with a numeric code and message, optionally carrying the
 * code and message reported by a third-party SDK. A companion holds shared, ready-made instances
 * for the common failure codes, and toString renders the inherited level and label together with
 * the third-party fields.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog

class AdError(
    errorCode: Int,
    msg: String
) : ErrorInfo(errorCode, msg) {

    /**
     * Stays null unless the four-argument constructor ran, and the private setter keeps it fixed
     * after construction; toString then prints it as the text null.
     */
    var thirdSdkErrorCode: Int? = null
        private set

    var thirdSdkErrorMsg: String? = null
        private set

    /**
     * Hands code and message to the primary constructor first, then fills both third-party fields.
     */
    constructor(errorCode: Int, msg: String, thirdSdkErrorCode: Int, thirdSdkErrorMsg: String) : this(
        errorCode,
        msg
    ) {
        this.thirdSdkErrorCode = thirdSdkErrorCode
        this.thirdSdkErrorMsg = thirdSdkErrorMsg
    }

    companion object ErrorCompanion {
        val INVALID_PARAM_ERROR = AdError(-10001, StringFog.decrypt(""))

        val TIMEOUT_ERROR = AdError(-10002, StringFog.decrypt(""))

        val NETWORK_ERROR = AdError(-10003, StringFog.decrypt(""))

        val DATA_PARSE_ERROR = AdError(-10004, StringFog.decrypt(""))

        val RESOURCE_LOAD_ERROR = AdError(-10005, StringFog.decrypt(""))

        val PLAY_ERROR = AdError(-10006, StringFog.decrypt(""))

        val RENDER_ERROR = AdError(-10007, StringFog.decrypt(""))

        val CACHE_ERROR = AdError(-10013, StringFog.decrypt(""))

        val SKIP_ERROR = AdError(-10008, StringFog.decrypt(""))

        val NO_AD_ERROR = AdError(-10009, StringFog.decrypt(""))

        val DOWNLOAD_ERROR = AdError(-10010, StringFog.decrypt(""))

        val INSTALL_ERROR = AdError(-10011, StringFog.decrypt(""))

        val UNKNOWN_ERROR = AdError(-10012, StringFog.decrypt(""))

        /**
         * Uses the same code, -10012, as UNKNOWN_ERROR, so a comparison by code alone cannot tell
         * the two apart.
         */
        val UNKNOWN_ERROR2 = AdError(-10012, StringFog.decrypt(""))

        val AD_LOAD_ERROR = AdError(-10015, StringFog.decrypt(""))
    }

    override fun toString(): String {
        return StringFog.decrypt("") +
                level +
                StringFog.decrypt("") +
                label +
                StringFog.decrypt("") +
                thirdSdkErrorCode +
                StringFog.decrypt("") +
                thirdSdkErrorMsg +
                StringFog.decrypt("") +
                "}"
    }
}
