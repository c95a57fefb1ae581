package unnamed

// The result that AdSdkInstance's listeners receive once the SDK settings are ready.
class InitResult
