/*
 * Holds a label with a non-negative integer amount.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog

class LabeledAmount(amount: Int, label: String) : Marker {

    private var value = 0

    private val label: String

    init {
        // A negative amount is stored as 0 and logged, so getAmount never returns below zero.
        if (amount < 0) {
            this.value = 0
            LogUtils.logError(StringFog.decrypt(""))
        } else {
            this.value = amount
        }
        this.label = label
    }

    fun getAmount(): Int {
        return value
    }

    fun getLabel(): String {
        return label
    }

    /**
     * Joins hidden literals with the fields and a closing brace.
     */
    override fun toString(): String {
        return StringFog.decrypt("") + value + StringFog.decrypt("") + label + StringFog.decrypt("") + "}"
    }

    companion object

}
