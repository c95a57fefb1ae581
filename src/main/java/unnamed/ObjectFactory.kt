package unnamed

internal object ObjectFactory : () -> NetworkMonitor {
    override fun invoke(): NetworkMonitor {
        return NetworkMonitor.getInstance()
    }
}
