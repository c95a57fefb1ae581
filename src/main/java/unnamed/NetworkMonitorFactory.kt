/*
 * Initializer for lazy(), returning the shared NetworkMonitor singleton.
 */
package unnamed

internal object NetworkMonitorFactory : () -> NetworkMonitor {
    override fun invoke(): NetworkMonitor {
        return NetworkMonitor.getInstance()
    }
}
