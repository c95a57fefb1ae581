/*
 * Lazily created singleton that keeps a saved version number in a preference store and answers
 * availability and loaded checks. init must run once with a non-null Context before other calls.
 * Until then, isAvailable, reset and isLoaded log an error and return false or do nothing. The
 * availability check is delegated to an AdShowGateFactory, while reset and isLoaded go to the
 * NetworkStatusChecker singleton.
 */
package unnamed

import android.content.Context
import android.util.Log
import okhttp3.internal.connection.StringFog

class AdConfigManager {
  companion object {
    @JvmField
    val TAG = StringFog.decrypt("")

    private val instanceLazy = kotlin.lazy { AdConfigManager() }

    fun getInstance(): AdConfigManager = instanceLazy.value
  }

  private var appContext: Context? = null
  private val storageKey = StringFog.decrypt("")
  private var savedVersion = -1
  private var prefs: PrefsStore? = null
  private var initialized = false
  private var checker: ShowCondition? = null
  private var worker: Stoppable? = null


  fun init(context: Context?) {
    if (initialized) {
      return
    }
    val pref = ProviderRegistry.getInstance(context, StringFog.decrypt(""))
    prefs = pref
    // If context is null, !! throws here before initialized is set, so a later init call can run
    // again.
    NetworkStatusChecker.getInstance().setContext(context!!)
    checker = AdShowGateFactory()
    worker = NetworkStatusChecker.getInstance()

    appContext = context
    initialized = true

    // Loads the stored version, or -1 when it is absent or prefs is null, and writes it back
    // through setSavedVersion.
    setSavedVersion(prefs?.getInt(storageKey, -1) ?: -1)

  }

  fun getSavedVersion(): Int {
    return savedVersion
  }

  fun isAvailable(): Boolean {
    if (!initialized) {
      Log.e(TAG, StringFog.decrypt(""))
      return false
    }

    // appContext is non-null here because init assigns it before setting initialized.
    return checker?.check(appContext!!) ?: false
  }

  fun setSavedVersion(savedVersion: Int) {
    this.savedVersion = savedVersion
    prefs?.putInt(storageKey, savedVersion)
  }

  fun reset() {
    if (!initialized) {
      Log.e(TAG, StringFog.decrypt(""))
      return
    }
    worker?.stop()
  }

  fun isLoaded(): Boolean {
    if (!initialized) {
      Log.e(TAG, StringFog.decrypt(""))
      return false
    }
    // Loaded means the worker reports it has stopped.
    return worker?.isStopped() ?: false
  }

}
