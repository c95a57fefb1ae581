package unnamed

// Reports the frequency and click limits' decisions.
object Analytics {
    fun logLimit(event: String, key: String, status: Int, streak: Int, until: Int, max: Int) =
        trackLimited(event, key, status, streak, until, max)

    fun logBlock(event: String, key: String, hits: Int) = trackHits(event, key, hits)

    fun trackLimited(event: String, key: String, status: Int, streak: Int, until: Int, max: Int) {
        SdkInitializer3.logger.logInfo("$event [$key] $status $streak $until $max")
    }

    fun trackHits(event: String, key: String, hits: Int) {
        SdkInitializer3.logger.logInfo("$event [$key] $hits")
    }
}
