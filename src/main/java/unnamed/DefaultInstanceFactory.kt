package unnamed

internal object DefaultInstanceFactory : () -> LaunchCounter {
    override fun invoke(): LaunchCounter {
        return LaunchCounter()
    }
}
