package unnamed

class ObjectFactory3() : () -> RemoteConfigStore {
    override fun invoke() = RemoteConfigStore()
}
