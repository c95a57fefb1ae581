package unnamed

// A per-unit limit over stored counters: readInt answers 0 when a unit may show, else the limit's status;
// putString records a click and remove records a show.
interface KeyValueStore {
    val isEnabled: Boolean

    fun readInt(key: String, settings: AdUnitConfig.BigoAdSettings?): Int

    fun putString(key: String)

    fun remove(key: String)
}
