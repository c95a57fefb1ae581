/*
 * Supplies the shared AdSdkManager instance to any caller that expects a no-argument function.
 */
package unnamed

internal object AdSdkManagerFactory : () -> AdSdkManager {
    override fun invoke(): AdSdkManager {
        return AdSdkManager.getInstance()
    }
}
