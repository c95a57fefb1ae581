/*
 * Represents errors as a numeric level and a text label exposed through ProviderInfo. A fixed set
 * of shared instances carries negative codes from -11001 to -11012. The companion getters return
 * those same objects on every call, so callers receive shared instances rather than new ones.
 * toString joins the level and the label between decrypted text pieces and a closing brace.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog

/**
 * 自定义错误信息
 */
open class ErrorInfo(
    private val errorCode: Int,
    private val errorMsg: String
) : ProviderInfo {

    /**
     * The error code is exposed as the level.
     */
    override fun getLevel(): Int {
        return errorCode
    }

    override fun getLabel(): String {
        return errorMsg
    }

    /**
     * Level and label are read through the getters, so a subclass that overrides them changes this
     * text too.
     */
    override fun toString(): String {
        return StringFog.decrypt("") +
                this.getLevel() +
                StringFog.decrypt("") +
                this.getLabel() +
                StringFog.decrypt("") +
                "}"
    }

    /**
     * Each code has exactly one instance, created when the companion initialises, and all twelve
     * codes have a getter below.
     */
    companion object {
        private val ERROR_11001 = ErrorInfo(-11001,
               StringFog.decrypt(""))
        private val ERROR_11006 = ErrorInfo(-11006,
            StringFog.decrypt(""))
        private val ERROR_11002 = ErrorInfo(-11002,
            StringFog.decrypt(""))
        private val ERROR_11003 = ErrorInfo(-11003,
            StringFog.decrypt(""))
        private val ERROR_11004 = ErrorInfo(-11004,
            StringFog.decrypt(""))
        private val ERROR_11012 = ErrorInfo(-11012,
            StringFog.decrypt(""))
        private val ERROR_11005 = ErrorInfo(-11005,
            StringFog.decrypt(""))
        private val ERROR_11007 = ErrorInfo(-11007,
            StringFog.decrypt(""))
        private val ERROR_11008 = ErrorInfo(-11008,
            StringFog.decrypt(""))
        private val ERROR_11009 = ErrorInfo(-11009,
            StringFog.decrypt(""))
        private val ERROR_11010 = ErrorInfo(-11010,
            StringFog.decrypt(""))
        private val ERROR_11011 = ErrorInfo(-11011,
            StringFog.decrypt(""))

        /**
         * Getter names do not follow code order; this one returns -11005.
         */
        fun getAdClosed(): ErrorInfo  {
            return ERROR_11005
        }

        fun getAdShowFailed(): ErrorInfo {
            return ERROR_11008
        }

        fun getUnknownError(): ErrorInfo {
            return ERROR_11011
        }

        fun getServerError(): ErrorInfo {
            return ERROR_11010
        }

        fun getInternalError(): ErrorInfo {
            return ERROR_11002
        }

        /**
         * Returns the -11012 instance; only the name reflects the code.
         */
        fun getError11012(): ErrorInfo {
            return ERROR_11012
        }

        fun getCancelled(): ErrorInfo {
            return ERROR_11009
        }

        fun getTimeoutError(): ErrorInfo {
            return ERROR_11006
        }

        fun getNotInitialized(): ErrorInfo {
            return ERROR_11007
        }

        fun getInvalidRequest(): ErrorInfo {
            return ERROR_11001
        }

        fun getNetworkError(): ErrorInfo {
            return ERROR_11003

        }

        fun getParseError(): ErrorInfo {
            return ERROR_11004
        }
    }

}
