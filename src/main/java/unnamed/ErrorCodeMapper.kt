/*
 * Maps a numeric ad error code to a pair of a decrypted message and a level number. The level
 * comes from code ranges alone. The message comes from exact codes, with a shared default for any
 * other code.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog

object ErrorCodeMapper {

    /**
     * The first element of the result is the message and the second is the level, as built by
     * Pair(msg, level).
     */
    fun toErrorInfo(errorCode: Int): Pair<String, Int> {
        // Level 1 covers 101 through 612, and level 0 covers -16 through -1 and 10000 through
        // 50001. For example, 605 gives 1, -2 gives 0, 40004 gives 0, and 700 or 0 gives 2.
        val level = when (errorCode) {
            in 101..612 -> 1
            in -16..-1, in 10000..50001 -> 0
            else -> 2
        }

        // Only the listed codes get their own message, so a code inside a level range but not
        // listed, such as 200, gets level 1 and the default message.
        val msg = when (errorCode) {
            101 -> StringFog.decrypt("")
            102 -> StringFog.decrypt("")
            103 -> StringFog.decrypt("")
            -16 -> StringFog.decrypt("")
            107 -> StringFog.decrypt("")
            108 -> StringFog.decrypt("")
            109 -> StringFog.decrypt("")
            128 -> StringFog.decrypt("")
            123 -> StringFog.decrypt("")
            113 -> StringFog.decrypt("")
            127 -> StringFog.decrypt("")
            -1 -> StringFog.decrypt("")
            -2 -> StringFog.decrypt("")
            601 -> StringFog.decrypt("")
            602 -> StringFog.decrypt("")
            603 -> StringFog.decrypt("")
            604 -> StringFog.decrypt("")
            605 -> StringFog.decrypt("")
            606 -> StringFog.decrypt("")
            607 -> StringFog.decrypt("")
            608 -> StringFog.decrypt("")
            609 -> StringFog.decrypt("")
            610 -> StringFog.decrypt("")
            611 -> StringFog.decrypt("")
            612 -> StringFog.decrypt("")
            117 -> StringFog.decrypt("")
            118 -> StringFog.decrypt("")
            10000 -> StringFog.decrypt("")
            10002 -> StringFog.decrypt("")
            10003 -> StringFog.decrypt("")
            20001 -> StringFog.decrypt("")
            40001 -> StringFog.decrypt("")
            40004 -> StringFog.decrypt("")
            40005 -> StringFog.decrypt("")
            40006 -> StringFog.decrypt("")
            40007 -> StringFog.decrypt("")
            40008 -> StringFog.decrypt("")
            40009 -> StringFog.decrypt("")
            40016 -> StringFog.decrypt("")
            40018 -> StringFog.decrypt("")
            40019 -> StringFog.decrypt("")
            40021 -> StringFog.decrypt("")
            40022 -> StringFog.decrypt("")
            40024 -> StringFog.decrypt("")
            40025 -> StringFog.decrypt("")
            40026 -> StringFog.decrypt("")
            40029 -> StringFog.decrypt("")
            40034 -> StringFog.decrypt("")
            50001 -> StringFog.decrypt("")
            else -> StringFog.decrypt("")
        }

        return Pair(msg, level)
    }
}
