package unnamed

// A downloader that tries again after a failed attempt (RemoteConfigManager keeps it as its retry scheduler).
interface Retryable
