package unnamed;

import com.google.firebase.analytics.FirebaseAnalytics;

// Ad revenue reports: each goes to Firebase and to the app's own events (EventLogger).
public final class AnalyticsManager {
    private static final AnalyticsManager instance = new AnalyticsManager();

    private AnalyticsManager() {
    }

    public static AnalyticsManager getInstance() {
        return instance;
    }

    public void track(ReportEntry entry) {
        EventLogger.logFullEvent(entry);
    }

    public FirebaseAnalytics getAnalytics() {
        return FirebaseAnalytics.getInstance(AnalyticsHub.getInstance().getContext());
    }
}
