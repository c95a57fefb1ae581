package unnamed

interface CacheKeyProvider : AdInfoProvider {
    val cacheKey: String
}
