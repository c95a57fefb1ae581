/*
 * Initializer for lazy(), which calls it once to build the checker.
 */
package unnamed

internal object NetworkStatusCheckerFactory : () -> NetworkStatusChecker {
    override fun invoke(): NetworkStatusChecker { return NetworkStatusChecker() }
}
