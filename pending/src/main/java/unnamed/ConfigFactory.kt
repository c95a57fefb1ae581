package unnamed

internal object ConfigFactory : () -> SdkComponents {
    override fun invoke(): SdkComponents { return SdkComponents() }
}
