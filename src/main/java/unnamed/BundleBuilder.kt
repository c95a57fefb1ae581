/*
 * Writes into a caller-supplied Bundle in place, each put returning the builder so calls chain;
 * the wrapped bundle holds the result.
 */
package unnamed

import android.os.Bundle

class BundleBuilder(val bundle: Bundle) {
    fun putString(key: String, value: String): BundleBuilder {
        bundle.putString(key, value)
        return this
    }

    fun putLong(key: String, value: Long): BundleBuilder {
        bundle.putLong(key, value)
        return this
    }

    fun putInt(key: String, value: Int): BundleBuilder {
        bundle.putInt(key, value)
        return this
    }

    /**
     * Null extras are ignored; keys already present are overwritten by extras.
     */
    fun putAll(extras: Bundle?): BundleBuilder {
        extras?.let {
            bundle.putAll(it)
        }
        return this
    }

}
