/*
 * Adds no members to AdLoadListener; NativeAdWrapper.setListener accepts this type.
 */
package unnamed

interface NativeAdListener : AdLoadListener {
}
