/*
 * Holds an optional init result and posts runnables, reporting whether one was posted.
 */
package unnamed

interface DeferredTask {

    fun getResult(): InitResult?

    fun post(runnable: Runnable)

    val isPosted: Boolean
}
