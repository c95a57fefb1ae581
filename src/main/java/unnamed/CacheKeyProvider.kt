/*
 * Extends AdInfoProvider with a cache key that may be null.
 */
package unnamed

interface CacheKeyProvider : AdInfoProvider {
    fun getCacheKey(): String?
}
