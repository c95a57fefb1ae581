package unnamed

class ConfigManager2Factory() : () -> ConfigManager2 {
    override fun invoke() = ConfigManager2()
}
