package unnamed

// Passes profile and consent changes from PrefsManager on to the game under the bridge's key.
class SignalsBridge(private val owner: LifecycleAdBridge) : SignalsListener {
    override fun onSignalsReady(prefs: PrefsManager) {
        AdManager.eventListener?.removeValue(owner.bridgeKey, 0, "")
    }
}
