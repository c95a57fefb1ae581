package unnamed;

// Chooses how an event is handed to the queue: 0 send, 2 scheduled, 3 immediately.
public interface RetryPolicy {
    int getRetryCode(AnalyticsEvent event);
}
