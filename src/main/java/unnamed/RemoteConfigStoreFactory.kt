/*
 * Each call builds a new RemoteConfigStore, separate from the getInstance singleton.
 */
package unnamed

class RemoteConfigStoreFactory() : () -> RemoteConfigStore {
    override fun invoke() = RemoteConfigStore()
}
