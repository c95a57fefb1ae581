/*
 * Forwards every fired and completed event to Firebase Analytics by its name only, with no
 * parameters.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import okhttp3.internal.connection.StringFog;

public final class FirebaseEventLogger implements AnalyticsHub.EventListener {
	private static final String analyticsClassName = StringFog.decrypt("");

	private FirebaseAnalytics analytics;
	private Context context;

	FirebaseEventLogger(Context context) {
		this.context = context;
	}

	@Override
	public final void onEventFired(EventBuilder ev) {
		logEvent(ev);
	}

	@Override
	public final void onEventCompleted(EventBuilder ev) {
		logEvent(ev);
	}

	/**
	 * The class lookup makes a missing library fail here with an exception that is caught and
	 * printed. Once obtained, the instance is cached for later events.
	 */
	private void logEvent(EventBuilder ev) {
		try {
			if (this.analytics == null) {
				Class.forName(analyticsClassName);
				this.analytics = FirebaseAnalytics.getInstance(this.context);
			}
			this.analytics.logEvent(ev.getName(), null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
