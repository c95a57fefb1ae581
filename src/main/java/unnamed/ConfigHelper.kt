package unnamed

// Reads slot settings from the built-in config under prefix + slot + "_" + type (the key AdSlotManager uses).
object ConfigHelper {
    // The value there as an Int: for the native slot the layout id its ad is drawn into; 0 when absent.
    @JvmStatic
    fun getIntConfig(type: String, slotId: Int, prefix: String): Int {
        synchronized(ConfigHelper::class.java) {
            return JsonConfigLoader.getBuiltinConfig(SdkInitializer3.getContext()).optInt(prefix + slotId + "_" + type)
        }
    }
}
