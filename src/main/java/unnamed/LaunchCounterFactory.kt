/*
 * A function object that returns a new LaunchCounter on each call.
 */
package unnamed

internal object LaunchCounterFactory : () -> LaunchCounter {
    override fun invoke(): LaunchCounter {
        return LaunchCounter()
    }
}
