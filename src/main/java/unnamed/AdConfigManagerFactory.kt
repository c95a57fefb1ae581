/*
 * Each invoke returns a new AdConfigManager, typed as Any?.
 */
package unnamed

internal object AdConfigManagerFactory : Function0<Any?> {
    override fun invoke(): Any? {
        return AdConfigManager()
    }
}
