package unnamed

import okhttp3.internal.connection.StringFog

class LoadCallbackImpl : ResultCallback2 {
    override fun onSuccess() {
        AdManager.valueStore()?.removeValue(StringFog.decrypt(""), 0, "")
    }
    override fun onFailed(code: String?, message: String) {
        AdManager.valueStore()?.removeValue(StringFog.decrypt(""), 0, "")
    }
}
