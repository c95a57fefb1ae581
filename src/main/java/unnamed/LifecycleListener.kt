package unnamed

// Told when the remote configuration should be downloaded: at the start or when expired (onReady),
// and when the stored profile and consent change (onFailure2).
interface LifecycleListener {
    fun onReady()
    fun onFailure2()
}
