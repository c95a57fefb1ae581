package unnamed

// The result that InitCallback's listeners receive once the SDK settings are ready.
class InitResult
