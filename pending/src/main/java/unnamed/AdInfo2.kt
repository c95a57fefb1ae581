package unnamed

interface AdInfo2 {

    fun getPlacement(): String

    fun getAdFormat(): AdFormat2
    fun getAdUnitId(): String

}
