package unnamed

object ObjectFactory : () -> NetworkMonitor {
    override fun invoke(): NetworkMonitor {
        return NetworkMonitor()
    }
}
