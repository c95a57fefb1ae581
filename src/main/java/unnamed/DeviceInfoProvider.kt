package unnamed

// The API server's base address, a settings value given at the start (ApiClient and ReportUploader read it).
class DeviceInfoProvider private constructor() {
    companion object {
        private val instanceLazy = lazy { DeviceInfoProvider() }

        fun getInstance(): DeviceInfoProvider = instanceLazy.value
    }

    private var prefixedValue: String = ""

    fun getPrefixedValue(): String = prefixedValue

    fun setPrefixedValue(value: String) {
        prefixedValue = value
    }
}
