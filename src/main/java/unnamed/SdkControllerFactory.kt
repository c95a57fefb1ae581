/*
 * Function object that gives a new SdkController on each invocation.
 */
package unnamed

object SdkControllerFactory : () -> SdkController {
    override fun invoke(): SdkController {
        return SdkController()
    }
}
