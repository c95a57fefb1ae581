package unnamed

internal object SessionFactory : () -> NetworkStatusChecker {
    override fun invoke(): NetworkStatusChecker { return NetworkStatusChecker() }
}
