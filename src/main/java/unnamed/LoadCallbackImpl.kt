/*
 * Handles both load success and failure with the same removeValue call on AdManager's event
 * listener, and does nothing when no listener is set.
 */
package unnamed

import okhttp3.internal.connection.StringFog

class LoadCallbackImpl : LoadCallback {
    override fun onSuccess() {
        AdManager.eventListener?.removeValue(StringFog.decrypt(""), 0, "")
    }
    override fun onFailed(code: String?, message: String) {
        AdManager.eventListener?.removeValue(StringFog.decrypt(""), 0, "")
    }
}
