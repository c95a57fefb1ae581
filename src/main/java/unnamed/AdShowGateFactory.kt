/*
 * Function object that gives a new AdShowGate on each invocation.
 */
package unnamed

object AdShowGateFactory : () -> AdShowGate {
    override fun invoke(): AdShowGate {
        return AdShowGate()
    }
}
