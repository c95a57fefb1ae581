package unnamed

internal object ObjectFactory2 : Function0<Any?> {
    override fun invoke(): Any? {
        return AdConfigManager()
    }
}
