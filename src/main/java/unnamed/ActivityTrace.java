/*
 * Times one activity-scoped analytics event and, when it is sampled, sends it through one of
 * SyncManager's dispatch paths. The three static stop methods, start and onActivityResumed each
 * stamp startTime with the wall clock and then call finish with a mode code. finish records the
 * StopWatch's elapsed time, adds the optional screen, attribute and duration values when stopped
 * is set, and hands the event to SyncManager. Each entry point returns early, or skips the work,
 * when the stopped flag does not permit it. finish always reports the trace to AnalyticsHub and
 * flags it, whether or not it was sampled.
 */
package unnamed;

import android.app.Activity;

import java.util.concurrent.TimeUnit;

import okhttp3.internal.connection.StringFog;

public final class ActivityTrace extends AnalyticsEvent<ActivityTrace> {
    private boolean recordAttributes;
    private String eventName;
    private String screenName;
    private String metricName;
    private boolean recordDuration;
    private long baseTime;
    private boolean recordScreen;
    private boolean stopped;
    /* Elapsed duration tracker */
    private StopWatch timer;
    /* Unit of duration measurement */
    private TimeUnit timeUnit;

    private int activityHash;
    private long startTime;

    /**
     * Creates the StopWatch lazily, using timeUnit (milliseconds from the constructor), so a trace
     * that is never timed allocates none.
     */
    private StopWatch getTimer() {
        if (this.timer == null) {
            this.timer = new StopWatch(this.timeUnit);
        }
        return this.timer;
    }

    public static void stopNormally(ActivityTrace activityTrace) {
        if (activityTrace.stopped) {
            return;
        }
        activityTrace.startTime = System.currentTimeMillis();
        activityTrace.finish(0);
    }

    /**
     * Mode u chooses the SyncManager call: -1 is dispatch, 0 is send, 3 is sendImmediate and 2 is
     * scheduleDispatch. Any other value skips the hand-off but still records and flags the trace.
     * For example, stopImmediately passes 3, so a sampled trace goes to sendImmediate.
     */
    private void finish(int u) {
        if (shouldSample()) {
            putNamedNumber(StringFog.decrypt(""), getTimer().elapsed());
            if (this.stopped) {
                if (this.recordScreen) {
                    putPair(StringFog.decrypt(""), this.eventName);
                }
                if (this.recordAttributes) {
                    putPair(StringFog.decrypt(""), this.screenName);
                    putPair(StringFog.decrypt(""), this.metricName);
                }
                if (this.recordDuration) {
                    putNamedNumber(StringFog.decrypt(""), this.startTime - this.baseTime);
                }
            }
            send();
            if (u == -1) {
                SyncManager.getInstance().dispatch(this);
            } else if (u == 0) {
                SyncManager.getInstance().send(this);
            } else if (u == 3) {
                SyncManager.getInstance().sendImmediate(this);
            } else if (u == 2) {
                SyncManager.getInstance().scheduleDispatch(this);
            }
        }
        AnalyticsHub.getInstance().recordActivity(this);
        setFlagged(true);
    }

    public static void stopImmediately(ActivityTrace activityTrace) {
        if (activityTrace.stopped) {
            return;
        }
        activityTrace.startTime = System.currentTimeMillis();
        activityTrace.finish(3);
    }

    public static void stopScheduled(ActivityTrace activityTrace) {
        if (activityTrace.stopped) {
            return;
        }
        activityTrace.startTime = System.currentTimeMillis();
        activityTrace.finish(2);
    }

    public final void start() {
        if (!this.stopped) {
            this.startTime = System.currentTimeMillis();
            finish(-1);
        }
    }

    /**
     * Matches by Activity.hashCode against the stored activityHash, so the pause and resume
     * callbacks ignore events from any other activity.
     */
    public final boolean isSameActivity(int hash) {
        if (this.activityHash != hash) {
            return false;
        }
        return true;
    }

    public final void onActivityPaused(Activity activity) {
        if (isSameActivity(activity.hashCode()) && this.stopped) {
            getTimer().pause();
        }
    }

    public final void onActivityResumed(Activity activity) {
        if (isSameActivity(activity.hashCode()) && this.stopped) {
            this.startTime = System.currentTimeMillis();
            finish(-1);
        }
    }

    protected ActivityTrace() {
        super(0, null);
        this.timeUnit = TimeUnit.MILLISECONDS;
    }
}
