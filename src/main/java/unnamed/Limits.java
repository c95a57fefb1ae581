package unnamed;

// Size, batch and time limits of the event queue and its uploads.
public interface Limits {
    int getMaxRequests();

    int getMaxSize();

    long getReadTimeout();

    int getPageSize();

    long getCacheDuration();

    long getConnectTimeout();
}
