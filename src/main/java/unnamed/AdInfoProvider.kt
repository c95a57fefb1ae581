/*
 * Exposes an ad's unit id, optional placement, extras and readiness.
 */
package unnamed

import android.os.Bundle

interface AdInfoProvider {
    fun getAdUnitId(): String
    fun getPlacement(): String?
    fun getExtras(): Bundle
    fun isReady(): Boolean
}
