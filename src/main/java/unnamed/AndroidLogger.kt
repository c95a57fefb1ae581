/*
 * Sends the info text to Logger2 at debug level under the android tag.
 */
package unnamed

object AndroidLogger {
    fun log(info: String) {
        Logger2.debug("[android]", info);
    }
}
