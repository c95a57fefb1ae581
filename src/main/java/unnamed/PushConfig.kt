/*
 * Holds push-notification settings as process-wide state. loadConfig fills it from
 * RemoteConfig.instance and logs each value as it goes, and the getters expose it, turning the
 * stored minutes or seconds into milliseconds. Until loadConfig runs, the field defaults apply,
 * and each later call overwrites the previous values.
 */
package unnamed

object PushConfig {

    private var notificationSwitch = false      // 通知栏总开关
    private var pollIntervalMinutes = 30L       // 轮询推送间隔时间(分钟)
    private var unlockIntervalSeconds = 30L     // 解锁推送时间间隔(秒)
    private var homeIntervalSeconds = 30L       // Home键推送时间间隔(秒)
    private var installDelayMinutes = 0L        // 安装时间允许展示通知(分钟)
    private var gameCoinEnabled = false         // 是否打开网赚展示
    private var vpnPushEnabled = false          // 推送开关-VPN检测
    private var mccPushEnabled = false          // 推送开关-MCC检测

    fun loadConfig() {
        // Fields are assigned in order inside one try. If a read throws, the fields already set
        // keep their new values, the rest keep whatever they held before, and only the exception
        // message is logged.
        try {
            val configManager = RemoteConfig.instance
            AndroidLogger.log("AB配置：${configManager.getVersion()}")

            val allPushSwitch = configManager.getInt("allpush_switch")
            // Only a value of exactly 1 turns the switch on.
            notificationSwitch = allPushSwitch == 1
            AndroidLogger.log("通知栏总开关是否打开：${notificationSwitch}")

            val rpush1 = configManager.getInt("rpush_1")
            // A config value of -1 falls back to the default. For example, rpush_1 = 45 gives 45
            // minutes, which getPollIntervalMillis returns as 2,700,000 ms, while -1 gives 30
            // minutes, or 1,800,000 ms.
            pollIntervalMinutes = if (rpush1 == -1) 30L else rpush1.toLong()
            AndroidLogger.log("轮询推送时间间隔ab配置：${getPollIntervalMillis() / 60 / 1000}分钟，默认配置30分钟")

            val rpush2 = configManager.getInt("rpush_2")
            unlockIntervalSeconds = if (rpush2 == -1) 30L else rpush2.toLong()
            AndroidLogger.log("解锁推送时间间隔ab配置：${getUnlockIntervalMillis() / 1000}秒，默认30秒")

            val rpush3 = configManager.getInt("rpush_3")
            homeIntervalSeconds = if (rpush3 == -1) 30L else rpush3.toLong()
            AndroidLogger.log("HOME键推送时间间隔ab配置：${getHomeIntervalMillis() / 1000}秒，默认30秒")

            val installTime = configManager.getInt("install_time")
            // Unlike the intervals, the install delay falls back to 0 minutes when the config
            // returns -1.
            installDelayMinutes = if (installTime == -1) 0L else installTime.toLong()
            AndroidLogger.log("安装时间允许展示通知ab配置：${getInstallDelayMillis() / 60 / 1000}，默认配置0分钟")

            gameCoinEnabled = AdConfigManager.getInstance().isLoaded()
            AndroidLogger.log("是否打开网赚/游戏币：${gameCoinEnabled}")

            val pushVpn = configManager.getInt("push_vpn")
            // Enabled only when the value is exactly 1; -1, 0 or any other number leaves the
            // switch off.
            vpnPushEnabled = !(pushVpn == -1 || pushVpn != 1)
            AndroidLogger.log("推送开关-VPN检测：${pushVpn}")

            val pushMcc = configManager.getInt("push_mcc")
            mccPushEnabled = !(pushMcc == -1 || pushMcc != 1)
            AndroidLogger.log("推送开关-MCC检测：${pushMcc}")
        } catch (e: Exception) {
            e.message?.let { AndroidLogger.log("ab配置获取异常：$it") }
        }
    }

    // 获取轮询推送间隔时间 (毫秒)
    fun getPollIntervalMillis(): Long {
        return pollIntervalMinutes * 60 * 1000
    }

    // 获取解锁推送时间间隔 (毫秒)
    fun getUnlockIntervalMillis(): Long {
        return unlockIntervalSeconds * 1000
    }

    // 获取HOME键推送时间间隔 (毫秒)
    fun getHomeIntervalMillis(): Long {
        return homeIntervalSeconds * 1000
    }

    // 获取安装时间允许展示通知间隔时间 (毫秒)
    fun getInstallDelayMillis(): Long {
        return installDelayMinutes * 60 * 1000
    }

    // 获取通知栏总开关
    fun isNotificationSwitchOn(): Boolean {
        return notificationSwitch
    }

    // 是否打开网赚游戏币
    fun isGameCoinEnabled(): Boolean {
        return gameCoinEnabled
    }

    fun isVpnPushEnabled(): Boolean {
        return vpnPushEnabled
    }

    fun isMccPushEnabled(): Boolean {
        return mccPushEnabled
    }
}
