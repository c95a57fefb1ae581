/*
 * Contract for receiving one integer event code per notification.
 */
package unnamed

interface AdRequestCallback {

    fun onEvent(code: Int)
}
