package unnamed

import android.os.Bundle

interface AdInfoProvider {
    val adUnitId: String
    val placement: String?
    val extras: Bundle
    val isReady: Boolean
}
