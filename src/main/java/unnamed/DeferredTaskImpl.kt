/*
 * Sets the posted flag before handing each runnable to ThreadUtils for the main thread, so
 * isPosted stays true after the first post.
 */
package unnamed

class DeferredTaskImpl(private val initializer: SdkInitializer3) : DeferredTask {
    private var posted = false

    private var result: InitResult? = null

    override fun getResult(): InitResult? {
        return result
    }

    override fun post(runnable: Runnable) {
        posted = true
        ThreadUtils.runOnMainThread(runnable)
    }

    override val isPosted: Boolean
        get() = posted
}
