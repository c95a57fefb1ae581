package unnamed

class ObjectFactory3() : () -> ConfigManager2 {
    override fun invoke() = ConfigManager2()
}
