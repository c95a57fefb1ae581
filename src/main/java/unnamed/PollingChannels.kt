package unnamed

import com.zeus.lots.slots.spin.R

// The push notification types: per type its channel, icon and button-text key (trigger 1 screen-on/unlock, 2 home key, 3 polling step).
object PollingChannels {
    const val TYPE_UNLOCK = 1001
    const val TYPE_HOME = 1002
    const val TYPE_POLLING = 1003

    fun getChannelId(type: Int): String = "zeus_push_$type"

    fun getChannelName(type: Int): String = "ZeusPush$type"

    fun getIcons(): Map<Int, Int> = mapOf(
        TYPE_UNLOCK to R.drawable.push_1001_zeus,
        TYPE_HOME to R.drawable.push_1002_zeus,
        TYPE_POLLING to R.drawable.push_1003_zeus
    )

    fun getLabels(): Map<Int, String> = mapOf(TYPE_UNLOCK to "Claim", TYPE_HOME to "Spin", TYPE_POLLING to "Collect")
}
