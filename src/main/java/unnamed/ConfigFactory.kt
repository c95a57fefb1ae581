/*
 * A function object that, when invoked, returns RemoteConfigManager.getInstance().
 */
package unnamed

internal object ConfigFactory : () -> RemoteConfigManager {
    override fun invoke(): RemoteConfigManager { return RemoteConfigManager.getInstance() }
}
