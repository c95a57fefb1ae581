package unnamed

// Told when the remote configuration should be downloaded: at the start or when expired (onReady),
// and when the stored profile and consent change (onSettingsChanged).
interface ConfigRefreshListener {
    fun onReady()
    fun onSettingsChanged()
}
