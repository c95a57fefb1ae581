package unnamed

import android.content.Context

// Decides whether ads may be shown now (AdShowGate).
interface ShowCondition {
    fun check(context: Context): Boolean
}
