/*
 * Routes string-named external events, each keyed by an integer ad slot, to one of five ad kinds:
 * float, frame, native, banner and fullscreen. Each kind is created lazily from a JSON config
 * string read from the built-in config for that slot, then cached per slot, and each slot gets one
 * reused listener or callback per kind. Every view is hosted under a single root FrameLayout that
 * is added to the activity's content view by whichever container builder runs first. onAttach must
 * run before any path that calls requireActivity, and most view work is posted to the main thread
 * through ThreadUtils.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Pair
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.bytedance.sdk.openadsdk.core.cache.StringFog

import java.util.HashMap
import java.util.LinkedHashMap

import org.json.JSONObject

/**
 * 广告位管理器：按广告位创建各类广告视图，并分发外部事件
 */
class AdSlotManager : EventCallbacks, ActivityLifecycleListener {

    private var activity: Activity? = null                 // 当前Activity实例
    private var rootFrame: ViewGroup? = null               // 根容器，挂到Activity内容视图上
    private var bannerWrapper: ViewGroup? = null           // 横幅定位包装器
    private var innerFrame: ViewGroup? = null              // 内部容器，挂在rootFrame下
    private var adContainer: ViewGroup? = null             // 横幅广告容器
    /**
     * Only one banner is tracked at a time; first is the slot id and second is the banner built
     * for that slot.
     */
    private var bannerPair: Pair<Int, NativeAdWrapper>? = null  // 当前横幅广告及其广告位
    private var appContext: Context? = null                // 应用级Context

    /**
     * Per-slot layers for fullscreen ads, created by getOrCreateLayout as WRAP_CONTENT children of
     * rootFrame.
     */
    private val layoutMap = LinkedHashMap<Int, FrameLayout>()
    /**
     * These four caches hold the ad objects created per slot, and nothing in this class removes
     * their entries, so a slot keeps its first instance for the manager's lifetime.
     */
    private val nativeMap = LinkedHashMap<Int, NativeAdView>()
    private val floatMap = LinkedHashMap<Int, FloatAdView>()
    private val frameMap = LinkedHashMap<Int, ActivityAdSlot>()
    private val fullscreenMap = LinkedHashMap<Int, NativeAdHolder>()

    // 三类独立的 AdLoadListener 池，互不影响
    private val floatListeners = LinkedHashMap<Int, AdLoadListener>()
    /**
     * A slot id gets its own listener in each pool, so the float, frame and fullscreen kinds of
     * the same slot never share an instance.
     */
    private val frameListeners = LinkedHashMap<Int, AdLoadListener>()
    private val fullscreenListeners = LinkedHashMap<Int, AdLoadListener>()

    // 两类独立的 AdCallback 池
    private val nativeCallbacks = LinkedHashMap<Int, AdCallbackHolder>()
    /**
     * Banner listeners are kept per slot, even though bannerPair holds only one banner at a time.
     */
    private val bannerListeners = LinkedHashMap<Int, NativeAdListener>()

    /**
     * 检查指定广告槽是否存在可用的广告组件
     */
    private fun isAnyReady(slotId: Int): Boolean {
        // The kinds are probed in a fixed order: float, native, frame, banner, fullscreen. The
        // first kind with config decides the result, even if a later kind would be enabled. For
        // example, if slot 3 has both float and native config, only the float view's isEnabled is
        // returned. Probing also creates and caches that instance as a side effect.
        val floatAd = getOrCreateFloat(slotId)
        if (floatAd != null) return floatAd.isEnabled

        val nativeAd = getOrCreateNativeHolder(slotId)
        if (nativeAd != null) return nativeAd.isEnabled

        val frameAd = getOrCreateFrame(slotId)
        if (frameAd != null) return frameAd.isEnabled

        val bannerAd = getOrCreateBanner(slotId)
        if (bannerAd != null) return bannerAd.isEnabled

        val fullscreenAd = getOrCreateFullscreen(slotId)
        if (fullscreenAd != null) return fullscreenAd.isEnabled

        return false
    }

    /**
     * 获取或创建浮动广告视图
     */
    private fun getOrCreateFloat(slotId: Int): FloatAdView? {
        // 检查已存在的浮动广告
        val existing = floatMap[slotId]
        // A cached instance is returned without reading the config again.
        if (existing != null) return existing

        // 读取配置
        val configJson = readCachedConfig(StringFog.decrypt(""), slotId)
        // An empty config means this kind is not configured for the slot. Nothing is cached, so
        // the next call reads the config again.
        if (TextUtils.isEmpty(configJson)) {
            return null
        }
        // 创建新的浮动广告视图
        val floatAdView = FloatAdView(requireActivity(), configJson)
        floatMap[slotId] = floatAdView
        return floatAdView
    }

    /**
     * This throws if no activity is attached. Callers only use it to skip scheduling work once the
     * activity is finishing.
     */
    private fun isActivityAlive() = !requireActivity().isFinishing

    /**
     * 获取或创建独立的 impressionTracker（用于 Fullscreen）
     */
    private fun getOrCreateFullscreenListener(slotId: Int): AdLoadListener {
        // The same slot always gets the same tracker, so re-registering it on the fullscreen ad
        // does not create new listener objects.
        return fullscreenListeners[slotId] ?: run {
            val tracker = PositionedAdListener(slotId)
            fullscreenListeners[slotId] = tracker
            tracker
        }
    }

    private fun releaseBannerAsync(slotId: Int) {
        // Destruction is posted to the main thread so the banner's views are torn down on the UI
        // thread.
        ThreadUtils.runOnMainThread { releaseBannerNow(slotId) }
    }

    private fun getOrCreateFullscreen(slotId: Int): NativeAdHolder? {
        // 检查已存在的全屏广告
        val existing = fullscreenMap[slotId]
        // Same lazy pattern as the float kind: cached first, then config, then create and cache.
        if (existing != null) return existing

        // 读取配置
        val configJson = readCachedConfig(StringFog.decrypt(""), slotId)
        if (TextUtils.isEmpty(configJson)) {
            return null
        }
        // 创建新的全屏广告视图
        val fullscreenAdView = NativeAdHolder(requireActivity(), configJson)
        fullscreenMap[slotId] = fullscreenAdView
        return fullscreenAdView
    }

    /**
     * 把 JSON 字符串的各个键值转成字符串 Map，解析失败时返回已解析的部分
     */
    private fun parseJsonToMap(jsonData: String?): Map<String, String> {
        // A fresh HashMap is returned on every call, so callers can keep or change it freely.
        val map: MutableMap<String, String> = HashMap()
        // A null or empty payload yields an empty map rather than an exception.
        if (TextUtils.isEmpty(jsonData)) {
            return map
        }
        try {
            val jsonObject = JSONObject(jsonData!!)
            val keys = jsonObject.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                try {
                    // Values are converted with toString. For {"a":1,"b":{"c":2}} the map becomes
                    // a→"1" and b→"{"c":2}", so nested objects arrive as JSON text.
                    val value = jsonObject.get(key)
                    map[key] = value.toString()
                } catch (e: Exception) {
                    // 跳过无法读取的键
                }
            }
        } catch (e: Exception) {
            // 解析失败，返回已有结果
        }
        return map
    }

    /**
     * 处理广告事件分发（统一入口）
     */
    override fun handleEvent(eventType: String, adSlot: Int, forceVisible: Boolean, jsonData: String?) {
        // Event names are compared case-insensitively, and only the first matching branch runs. An
        // unrecognised event is ignored silently. forceVisible is read by only two branches.
        when {
            eventType.equals(StringFog.decrypt(""), ignoreCase = true) ->
                refreshViewsAsync(adSlot)
            eventType.equals(StringFog.decrypt(""), ignoreCase = true) -> showBannerDelayed(adSlot, jsonData)
            eventType.equals(StringFog.decrypt(""), ignoreCase = true) -> reattachNativeAsync(adSlot)
            eventType.equals(StringFog.decrypt(""), ignoreCase = true) -> {
                updateNativeAsync(adSlot, jsonData)
            }
            eventType.equals(StringFog.decrypt(""), ignoreCase = true) -> {
                showLayoutAsync(adSlot, jsonData)
            }
            eventType.equals(StringFog.decrypt(""), ignoreCase = true) -> {
                sendEventToFirstHolder(adSlot, jsonData)
            }
            eventType.equals(StringFog.decrypt(""), ignoreCase = true) -> {
                pushUpdateToHolder(adSlot, jsonData)
            }
            eventType.equals(StringFog.decrypt(""), ignoreCase = true) ->
                setBannerVisible(forceVisible)
            eventType.equals(StringFog.decrypt(""), ignoreCase = true) -> {
                // A null payload skips the layout update instead of posting it.
                if (jsonData != null) {
                    applyLayoutParamsAsync(adSlot, jsonData)
                }
            }
            eventType.equals(StringFog.decrypt(""), ignoreCase = true) -> {
                releaseBannerAsync(adSlot)
            }
            eventType.equals(StringFog.decrypt(""), ignoreCase = true) -> {
                setLayoutVisible(adSlot, forceVisible)
            }
        }
    }

    /**
     * 获取或创建浮动广告使用的跟踪器
     */
    private fun getOrCreateFloatListener(slotId: Int): AdLoadListener {
        // Returns this slot's float tracker, creating and storing it on first use.
        return floatListeners[slotId] ?: run {
            val tracker = PositionedAdListener(slotId)
            floatListeners[slotId] = tracker
            tracker
        }
    }

    /**
     * 获取或创建框架广告使用的跟踪器
     */
    private fun getOrCreateFrameListener(slotId: Int): AdLoadListener {
        // Returns this slot's frame tracker, creating and storing it on first use.
        return frameListeners[slotId] ?: run {
            val tracker = PositionedAdListener(slotId)
            frameListeners[slotId] = tracker
            tracker
        }
    }

    /**
     * The lock serialises root creation with getOrCreateLayout and ensureBannerContainer, which
     * also create rootFrame lazily.
     */
    @Synchronized
    private fun ensureRootLayout() {
        // innerFrame acts as the once-only flag. After it is set, later calls do nothing.
        if (innerFrame != null) return

        Logger2.debug(StringFog.decrypt(""), StringFog.decrypt(""))

        try {
            val needCreate = (rootFrame == null)
            if (needCreate) {
                rootFrame = FrameLayout(requireActivity())
            }

            val inner = FrameLayout(requireActivity())
            innerFrame = inner
            val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

            val root = rootFrame!!
            root.addView(inner, lp)

            // The root is added to the content view only by the call that created it, so a root
            // made earlier by a banner or layer is not added twice.
            if (needCreate) {
                requireActivity().addContentView(root, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The finally block runs on success too, but it only warns when a container is still
            // missing.
            if (rootFrame == null) {
                Logger2.warn(StringFog.decrypt(""), StringFog.decrypt(""))
            } else if (innerFrame == null) {
                Logger2.warn(StringFog.decrypt(""), StringFog.decrypt(""))
            }
        }
    }

    private fun getAppContext(): Context {
        // The application context is cached on first use. That first call needs an attached
        // activity.
        return appContext ?: requireActivity().applicationContext.also { appContext = it }
    }

    private fun dpToPx(context: Context, dp: Int): Int {
        // Adding 0.5 before truncation rounds to the nearest pixel. For example, 50 dp at density
        // 2.75 gives 137.5 + 0.5 = 138.
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    /**
     * 获取或创建框架广告视图
     */
    private fun getOrCreateFrame(slotId: Int): ActivityAdSlot? {
        // 检查已存在的框架广告
        val existing = frameMap[slotId]
        if (existing != null) {
            return existing
        }

        // 读取配置
        val configJson = readCachedConfig(StringFog.decrypt(""), slotId)
        if (TextUtils.isEmpty(configJson)) {
            return null
        }
        // 创建新的框架广告视图
        val frameAdView = ActivityAdSlot(requireActivity(), configJson)
        frameMap[slotId] = frameAdView
        return frameAdView
    }

    /**
     * 获取或创建横幅广告视图
     */
    private fun getOrCreateBanner(slotId: Int): NativeAdWrapper? {
        // 检查当前的横幅是否匹配
        if (bannerPair != null && bannerPair!!.first == slotId) {
            // The banner is reused only when it belongs to the requested slot.
            return bannerPair!!.second
        }

        // 读取配置
        val configJson = readCachedConfig(StringFog.decrypt(""), slotId)
        if (TextUtils.isEmpty(configJson)) {
            return null
        }
        // 创建新的横幅广告视图
        val bannerAdView = NativeAdWrapper(requireActivity(), configJson)
        bannerPair = Pair(slotId, bannerAdView)
        return bannerAdView
    }

    /**
     * 获取或创建原生广告视图
     */
    private fun getOrCreateNativeHolder(slotId: Int): NativeAdView? {
        // 检查已存在的原生广告
        val existing = nativeMap[slotId]
        // Same lazy pattern as the other kinds. An empty config returns null and caches nothing.
        if (existing != null) {
            return existing
        }

        // 读取配置
        val configJson = readCachedConfig(StringFog.decrypt(""), slotId)
        if (TextUtils.isEmpty(configJson)) {
            return null
        }
        // 创建新的原生广告视图
        val nativeAdView = NativeAdView(requireActivity(), configJson)
        nativeMap[slotId] = nativeAdView
        return nativeAdView
    }

    /**
     * 获取或创建原生广告的回调适配器
     */
    private fun getOrCreateNativeCallback(slotId: Int): AdCallbackHolder {
        // Returns this slot's native callback, creating and storing it on first use.
        return nativeCallbacks[slotId] ?: run {
            val callback = AdCallbackImpl(slotId)
            nativeCallbacks[slotId] = callback
            callback
        }
    }

    /**
     * 获取或创建横幅广告的回调
     */
    private fun getOrCreateBannerListener(slotId: Int): NativeAdListener {
        // Returns this slot's banner listener, creating and storing it on first use.
        return bannerListeners[slotId] ?: run {
            val callback = PositionedListener(slotId)
            bannerListeners[slotId] = callback
            callback
        }
    }

    /**
     * 获取或创建全屏广告位对应的图层视图
     */
    @Synchronized
    private fun getOrCreateLayout(slotId: Int): FrameLayout? {
        // 检查是否存在图层
        val existingLayer = layoutMap[slotId]
        // tryShowNow and hasLayoutContent read layoutMap directly. A layer therefore exists for
        // them only after this method has run for the slot.
        if (existingLayer != null) {
            return existingLayer
        }

        Logger2.debug(StringFog.decrypt(""), StringFog.decrypt("") + slotId + ")")

        var layer: FrameLayout? = null
        try {
            layer = FrameLayout(requireActivity())
            val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            val needCreate = (rootFrame == null)
            if (needCreate) {
                rootFrame = FrameLayout(requireActivity())
            }

            val root = rootFrame!!
            // The layer is added at the end of the root's children, so it draws above any banner
            // wrapper or inner frame added earlier.
            root.addView(layer, lp)
            if (needCreate) {
                requireActivity().addContentView(root, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }

            // The layer is cached only after it was attached. If an exception occurs, null is
            // returned and the next call tries again.
            layoutMap[slotId] = layer
            return layer
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (rootFrame == null) {
                Logger2.warn(StringFog.decrypt(""), StringFog.decrypt(""))
            } else if (layer == null) {
                Logger2.warn(StringFog.decrypt(""), StringFog.decrypt(""))
            }
        }
        return null
    }

    /**
     * 直接更新原生广告内容
     */
    private fun updateNativeNow(slotId: Int, jsonData: String?) {
        try {
            val holder = getOrCreateNativeHolder(slotId)
            // The callback is registered before loading so that events raised by loadAd reach it.
            holder?.registerListener(getOrCreateNativeCallback(slotId))
            holder?.loadAd(parseJsonToMap(jsonData))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * No integer query is supported, so every event returns null.
     */
    override fun getIntValue(eventType: String, adSlot: Int, jsonData: String?): Int? = null

    /**
     * 从配置缓存中获取指定广告槽和广告类型的配置
     */
    private fun readCachedConfig(adType: String, slotId: Int): String {
        // Reading is serialised on the ConfigHelper class object, and the built-in config is
        // fetched again on every call.
        synchronized(ConfigHelper::class.java) {
            val configRoot = JsonConfigLoader.getBuiltinConfig(getAppContext())
            // The key is a prefix, then the slot, an underscore and the type. For example, slot 7
            // with type T gives prefix + "7_T".
            val configKey = StringFog.decrypt("") + slotId + "_" + adType
            // A missing config root or a missing key both give an empty string. Callers treat that
            // as "kind not configured".
            val configStr: String = configRoot?.optString(configKey) ?: ""
            if (configStr.isEmpty()) {
                return ""
            }
            Logger2.info(StringFog.decrypt(""), StringFog.decrypt("") + slotId + "_" + adType)

            return configStr
        }
    }

    /**
     * 按事件类型查询或操作广告位，返回对应的结果
     */
    override fun hasValue(eventType: String, adSlot: Int, jsonData: String?): Boolean? {
        // Unknown events return null rather than false, so the caller can tell an unsupported
        // query from a negative answer.
        if (eventType.equals(StringFog.decrypt(""), ignoreCase = true)) {
            return isAnyReady(adSlot)
        }
        if (eventType.equals(StringFog.decrypt(""), ignoreCase = true)) {
            return tryShowNow(adSlot, jsonData)
        }
        if (eventType.equals(StringFog.decrypt(""), ignoreCase = true)) {
            return sendFlexibleCommand(adSlot, jsonData)
        }
        if (eventType.equals(StringFog.decrypt(""), ignoreCase = true)) {
            return tryUpdateNative(adSlot, jsonData)
        }
        if (eventType.equals(StringFog.decrypt(""), ignoreCase = true)) {
            return showOrDiscard(adSlot, jsonData)
        }
        if (eventType.equals(StringFog.decrypt(""), ignoreCase = true)) {
            return hasLayoutContent(adSlot)
        }
        return null
    }

    /**
     * 记录当前使用的 Activity
     */
    override fun onAttach(activity: Activity) {
        // This must be called before any method that reaches requireActivity. It also hands the
        // activity to the SDK settings.
        this.activity = activity
        AdSdkInstance[activity].settings.activity = activity
    }

    /**
     * JSON payloads delivered here are ignored.
     */
    override fun handleJson(payload: JSONObject) {}

    /**
     * 根据广告槽的可用广告类型，尝试显示对应类型的视图并返回可见状态
     */
    private fun tryShowNow(slotId: Int, jsonData: String?): Boolean {
        Logger2.debug(StringFog.decrypt(""), StringFog.decrypt("") + slotId)
        try {
            // The probe order here is float, frame, native, banner, fullscreen, which differs from
            // isAnyReady. Only the first configured kind is attempted.
            val floatAd = getOrCreateFloat(slotId)
            if (floatAd != null) {
                // The listener is attached before readiness is checked, so later callbacks for
                // this slot are delivered even when the result is false.
                floatAd.show(getOrCreateFloatListener(slotId))
                return floatAd.isReady(parseJsonToMap(jsonData))
            }

            val frameAd = getOrCreateFrame(slotId)
            if (frameAd != null) {
                frameAd.setAdListener(getOrCreateFrameListener(slotId))
                return frameAd.isReady(parseJsonToMap(jsonData))
            }

            val nativeAd = getOrCreateNativeHolder(slotId)
            if (nativeAd != null) {
                nativeAd.registerListener(getOrCreateNativeCallback(slotId))
                return nativeAd.showAd(parseJsonToMap(jsonData))
            }

            val bannerAd = getOrCreateBanner(slotId)
            if (bannerAd != null) {
                // Visibility is posted to the main thread, while rendering happens immediately in
                // this call.
                setBannerVisible(true)
                bannerAd.setListener(getOrCreateBannerListener(slotId))
                // adContainer exists only after showBannerDelayed has built the banner container.
                // Before that, the non-null assertion throws, the catch below handles it, and the
                // result is false.
                return bannerAd.tryRenderAd(adContainer!!, parseJsonToMap(jsonData))
            }

            val fullscreenAd = getOrCreateFullscreen(slotId)
            // The fullscreen kind is tried only when a layer already exists for the slot. This
            // method does not create layers.
            if (fullscreenAd != null && layoutMap[slotId] != null) {
                setLayoutVisible(slotId, true)
                fullscreenAd.loadAd(getOrCreateFullscreenListener(slotId))
                return fullscreenAd.canShow(parseJsonToMap(jsonData))
            }
            return false
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception from the ad objects becomes a false result.
            return false
        }
    }

    /**
     * 确保根容器存在后，尝试显示框架广告
     */
    private fun sendFlexibleCommand(slotId: Int, jsonData: String?): Boolean {
        Logger2.debug(StringFog.decrypt(""), StringFog.decrypt("") + slotId)
        try {
            // The root and inner frame are guaranteed before the frame ad is asked to show. Only
            // the frame kind is tried here.
            ensureRootLayout()
            val frameAd = getOrCreateFrame(slotId)
            if (frameAd != null) {
                frameAd.setAdListener(getOrCreateFrameListener(slotId))
                return frameAd.isReady(parseJsonToMap(jsonData))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    private fun updateNativeAsync(slotId: Int, jsonData: String?) {
        Logger2.debug(StringFog.decrypt(""), StringFog.decrypt("") + slotId)
        // The native update itself runs later on the main thread.
        ThreadUtils.runOnMainThread { updateNativeNow(slotId, jsonData) }
    }

    /**
     * 设置全屏广告容器的可见性
     */
    private fun setLayoutVisible(slotId: Int, visible: Boolean) {
        Logger2.debug(StringFog.decrypt(""), StringFog.decrypt("") + slotId + StringFog.decrypt("") + visible)
        try {
            // The try only guards posting the task. Failures inside the posted task are not caught
            // here.
            ThreadUtils.runOnMainThread { setLayoutVisibleNow(slotId, visible) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 广告位图层中是否已有子视图
     */
    private fun hasLayoutContent(slotId: Int): Boolean {
        // This reads the cache only, so a slot with no layer reports false without one being
        // created.
        val layer = layoutMap[slotId] ?: return false
        return layer.childCount > 0
    }

    /**
     * 异步设置横幅容器的可见性
     */
    private fun setBannerVisible(visible: Boolean) {
        Logger2.debug(StringFog.decrypt(""), StringFog.decrypt("") + visible)
        try {
            // applyBannerVisibility does nothing unless a banner and both banner containers
            // already exist.
            ThreadUtils.runOnMainThread { applyBannerVisibility(visible) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 异步在广告位图层中显示全屏广告
     */
    private fun showLayoutAsync(slotId: Int, jsonData: String?) {
        Logger2.debug(StringFog.decrypt(""), StringFog.decrypt("") + slotId)
        // Work is skipped once the activity is finishing. The check still throws if no activity is
        // attached.
        if (!isActivityAlive()) return
        ThreadUtils.runOnMainThread { showLayoutNow(slotId, jsonData) }
    }

    private fun setLayoutVisibleNow(slotId: Int, visible: Boolean) {
        // getOrCreateLayout creates the layer if it is missing, so even hiding a slot creates its
        // layer.
        getOrCreateLayout(slotId)?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * 尝试显示，失败时异步刷新广告视图
     */
    private fun showOrDiscard(slotId: Int, jsonData: String?): Boolean {
        // When showing fails, the slot's first configured ad is asked to rebind its activity and
        // listener, but the false result is still returned.
        val shown = tryShowNow(slotId, jsonData)
        if (!shown) refreshViewsAsync(slotId)
        return shown
    }

    /**
     * 把事件发给该广告位第一个可用的广告
     */
    private fun sendEventToFirstHolder(slotId: Int, jsonData: String?) {
        Logger2.info(StringFog.decrypt(""), StringFog.decrypt("") + slotId)
        // Only the first configured kind receives the event. The order here is float, frame,
        // native, banner, fullscreen.
        val floatAd = getOrCreateFloat(slotId)
        if (floatAd != null) { floatAd.send(parseJsonToMap(jsonData)); return }

        val frameAd = getOrCreateFrame(slotId)
        if (frameAd != null) { frameAd.send(parseJsonToMap(jsonData)); return }

        val nativeAd = getOrCreateNativeHolder(slotId)
        if (nativeAd != null) { nativeAd.send(parseJsonToMap(jsonData)); return }

        val bannerAd = getOrCreateBanner(slotId)
        if (bannerAd != null) { bannerAd.send(parseJsonToMap(jsonData)); return }

        val fullscreenAd = getOrCreateFullscreen(slotId)
        if (fullscreenAd != null) { fullscreenAd.send(parseJsonToMap(jsonData)); return }
    }

    /**
     * 把更新推送给该广告位第一个可用的广告
     */
    private fun pushUpdateToHolder(slotId: Int, jsonData: String?) {
        Logger2.info(StringFog.decrypt(""), StringFog.decrypt("") + slotId)
        // The order here puts native before frame. A slot configured for both would send events to
        // the frame ad but push updates to the native ad.
        val floatAd = getOrCreateFloat(slotId)
        if (floatAd != null) { floatAd.pushUpdate(parseJsonToMap(jsonData)); return }

        val nativeAd = getOrCreateNativeHolder(slotId)
        if (nativeAd != null) { nativeAd.pushUpdate(parseJsonToMap(jsonData)); return }

        val frameAd = getOrCreateFrame(slotId)
        if (frameAd != null) { frameAd.pushUpdate(parseJsonToMap(jsonData)); return }

        val bannerAd = getOrCreateBanner(slotId)
        if (bannerAd != null) { bannerAd.pushUpdate(parseJsonToMap(jsonData)); return }

        val fullscreenAd = getOrCreateFullscreen(slotId)
        if (fullscreenAd != null) { fullscreenAd.pushUpdate(parseJsonToMap(jsonData)); return }
    }

    private fun showBannerDelayed(slotId: Int, jsonData: String?) {
        Logger2.debug(StringFog.decrypt(""), StringFog.decrypt("") + slotId)
        // Liveness is checked only when the task is scheduled, not when it runs two seconds later.
        if (!isActivityAlive()) return
        ThreadUtils.runDelayed({
            try {
                val root: JSONObject? = if (jsonData == null) null else JSONObject(jsonData)
                // The nested config object becomes the render parameters. When it is absent, ""
                // parses to an empty map.
                val configStr = root?.optJSONObject(StringFog.decrypt(""))?.toString() ?: ""
                // Missing keys default to false and 0. Alignment false puts the banner at the
                // bottom.
                val align = root?.optBoolean(StringFog.decrypt("")) ?: false
                val left = root?.optInt(StringFog.decrypt("")) ?: 0
                val right = root?.optInt(StringFog.decrypt("")) ?: 0
                val top = root?.optInt(StringFog.decrypt("")) ?: 0
                val bottom = root?.optInt(StringFog.decrypt("")) ?: 0
                // Negative margins are clamped to zero, so a left value of -10 becomes 0. The
                // container is built only once, so these values take effect only on the first
                // call.
                ensureBannerContainer(align,
                    if (left < 0) 0 else left, if (right < 0) 0 else right,
                    if (top < 0) 0 else top, if (bottom < 0) 0 else bottom)
                if (bannerWrapper == null || adContainer == null) {
                    Logger2.debug(StringFog.decrypt(""), StringFog.decrypt(""))
                    return@runDelayed
                }
                val banner = getOrCreateBanner(slotId)
                if (banner != null) {
                    setBannerVisible(true)
                    // The banner is rendered before its listener is set here, the reverse of the
                    // order used in tryShowNow.
                    banner.renderAd(adContainer!!, parseJsonToMap(configStr))
                    banner.setListener(getOrCreateBannerListener(slotId))
                }
            } catch (e: Exception) {
                // Malformed JSON is logged and the banner is not shown.
                Logger2.debug(StringFog.decrypt(""), e.message)
                e.printStackTrace()
            }
        }, 2000L)
    }

    /**
     * 尝试显示原生广告
     */
    private fun tryUpdateNative(slotId: Int, jsonData: String?): Boolean {
        Logger2.debug(StringFog.decrypt(""), StringFog.decrypt("") + slotId)
        try {
            // Unlike tryShowNow, only the native kind is tried.
            val nativeAd = getOrCreateNativeHolder(slotId)
            if (nativeAd != null) {
                nativeAd.registerListener(getOrCreateNativeCallback(slotId))
                return nativeAd.showAd(parseJsonToMap(jsonData))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    @Synchronized
    private fun ensureBannerContainer(align: Boolean, left: Int, right: Int, top: Int, bottom: Int) {
        // Only the first call builds the banner containers. Later calls keep the first alignment
        // and margins.
        if (bannerWrapper != null) return

        Logger2.debug(StringFog.decrypt(""),
            StringFog.decrypt("") + align + StringFog.decrypt("") + left + StringFog.decrypt("") + right +
                StringFog.decrypt("") + top + StringFog.decrypt("") + bottom + ")")

        try {
            adContainer = FrameLayout(requireActivity())
            // The container is 50 dp tall, converted to pixels. Its margins are used as raw pixel
            // values.
            val lpContainer = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(getAppContext(), 50))
            lpContainer.leftMargin = left
            lpContainer.rightMargin = right
            lpContainer.topMargin = top
            lpContainer.bottomMargin = bottom

            bannerWrapper = FrameLayout(requireActivity())
            bannerWrapper!!.addView(adContainer, lpContainer)

            val lpWrapper = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(getAppContext(), 50))
            // The wrapper spans the width, is 50 dp high, and is pinned to the top when align is
            // true or to the bottom otherwise.
            lpWrapper.gravity = if (align) Gravity.TOP or Gravity.CENTER_HORIZONTAL else Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL

            val needCreate = (rootFrame == null)
            if (needCreate) {
                rootFrame = FrameLayout(requireActivity())
            }

            val root = rootFrame!!
            root.addView(bannerWrapper, lpWrapper)
            // As in the other container builders, the root is added to the content view only by
            // the call that created it.
            if (needCreate) {
                requireActivity().addContentView(root, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (rootFrame == null) {
                Logger2.warn(StringFog.decrypt(""), StringFog.decrypt(""))
            } else {
                if (bannerWrapper == null) Logger2.warn(StringFog.decrypt(""), StringFog.decrypt(""))
                if (adContainer == null) {
                    Logger2.warn(StringFog.decrypt(""), StringFog.decrypt(""))
                }
            }
        }
    }

    private fun applyBannerVisibility(visible: Boolean) {
        // Visibility toggles the whole wrapper between VISIBLE and GONE. Nothing happens if no
        // banner or no containers exist yet.
        if (bannerPair != null && bannerPair!!.second != null &&
            bannerWrapper != null && adContainer != null) {
            bannerWrapper!!.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    private fun refreshViewsAsync(slotId: Int) {
        // Rebinding runs later on the main thread.
        ThreadUtils.runOnMainThread { refreshAllViews(slotId) }
    }

    private fun requireActivity(): Activity {
        // This throws NullPointerException until onAttach has supplied an activity.
        return activity!!
    }

    /**
     * 异步更新广告位图层的位置和尺寸
     */
    @Synchronized
    private fun applyLayoutParamsAsync(slotId: Int, jsonData: String) {
        // The lock only covers posting the task. The layout change itself runs later on the main
        // thread.
        ThreadUtils.runOnMainThread { applyLayoutParams(jsonData, slotId) }
    }

    /**
     * 异步让原生广告重新绑定 Activity
     */
    private fun reattachNativeAsync(slotId: Int) {
        Logger2.debug(StringFog.decrypt(""), StringFog.decrypt("") + slotId)
        // The native ad's activity rebinding runs later on the main thread.
        ThreadUtils.runOnMainThread { reattachNativeNow(slotId) }
    }

    /**
     * 销毁横幅广告
     */
    private fun releaseBannerNow(slotId: Int) {
        // Only the banner of the requested slot is destroyed. A request for any other slot does
        // nothing.
        val banner = bannerPair?.takeIf { it.first == slotId }?.second
        banner?.destroy()
        // Clearing the pair makes the next getOrCreateBanner call build a new banner. The wrapper
        // and container views are kept for reuse.
        if (banner != null) bannerPair = null
    }

    /**
     * 重新绑定该广告位第一个可用广告的 Activity 和回调
     */
    private fun refreshAllViews(slotId: Int) {
        try {
            // The first configured kind is rebound and its cached listener set again. The order
            // here is float, frame, native, banner, fullscreen.
            val floatAd = getOrCreateFloat(slotId)
            if (floatAd != null) {
                floatAd.bindActivity()
                floatAd.show(getOrCreateFloatListener(slotId))
                return
            }

            val frameAd = getOrCreateFrame(slotId)
            if (frameAd != null) {
                frameAd.bindActivity()
                frameAd.setAdListener(getOrCreateFrameListener(slotId))
                return
            }

            val nativeAd = getOrCreateNativeHolder(slotId)
            if (nativeAd != null) {
                nativeAd.attachActivity()
                nativeAd.registerListener(getOrCreateNativeCallback(slotId))
                return
            }

            val bannerAd = getOrCreateBanner(slotId)
            if (bannerAd != null) {
                bannerAd.resume()
                bannerAd.setListener(getOrCreateBannerListener(slotId))
                return
            }

            val fullscreenAd = getOrCreateFullscreen(slotId)
            if (fullscreenAd != null) {
                val layoutContainer = getOrCreateLayout(slotId)
                // The fullscreen ad is placed only when this config value is positive and a layer
                // is available. Otherwise the method still returns without showing anything.
                val cfgId = ConfigHelper.getIntConfig(StringFog.decrypt(""), slotId, "")

                if (layoutContainer != null && cfgId > 0) {
                    fullscreenAd.showIn(layoutContainer, cfgId)
                    fullscreenAd.loadAd(getOrCreateFullscreenListener(slotId))
                }
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showLayoutNow(slotId: Int, jsonData: String?) {
        try {
            // Slots without fullscreen config return here before any layer is created.
            val fullscreenAd = getOrCreateFullscreen(slotId) ?: return
            val layoutContainer = getOrCreateLayout(slotId)
            val cfgId = ConfigHelper.getIntConfig(StringFog.decrypt(""), slotId, "")
            if (layoutContainer != null && cfgId > 0) {
                // Placement, loading and the readiness check run in this order. The canShow result
                // is ignored, and the layer is then made visible through another posted task.
                fullscreenAd.showIn(layoutContainer, cfgId)
                fullscreenAd.loadAd(getOrCreateFullscreenListener(slotId))
                fullscreenAd.canShow(parseJsonToMap(jsonData))
                setLayoutVisible(slotId, true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun reattachNativeNow(slotId: Int) {
        try {
            val nativeAd = getOrCreateNativeHolder(slotId)
            // Slots without native config do nothing here.
            nativeAd?.attachActivity()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 按 JSON 中的位置和尺寸更新广告位图层，未给出的尺寸保持不变
     */
    private fun applyLayoutParams(jsonData: String?, slotId: Int) {
        val payload: JSONObject? = if (jsonData == null) null else JSONObject(jsonData)
        if (payload == null) return
        // Missing values default to -1, which leaves the matching property unchanged below.
        val x = payload.optInt(StringFog.decrypt(""), -1)
        val y = payload.optInt(StringFog.decrypt(""), -1)
        val w = payload.optInt(StringFog.decrypt(""), -1)
        val h = payload.optInt(StringFog.decrypt(""), -1)
        // The layer is created if it is missing, so its layout params come from getOrCreateLayout
        // and start as WRAP_CONTENT.
        val root = getOrCreateLayout(slotId) ?: return
        val lp = root.layoutParams
        // x is applied only when it is greater than zero, while y also accepts zero. For
        // {"x":0,"y":0,"w":300}, x stays as it was, y becomes 0, width becomes 300 px and height
        // stays unchanged.
        if (x > 0) root.x = x.toFloat()
        if (y >= 0) root.y = y.toFloat()
        lp.width = if (w > 0) w else lp.width
        lp.height = if (h > 0) h else lp.height
        // Setting the params back on the view makes it lay out again with the new size.
        root.layoutParams = lp
    }
}
