/*
 * Times a named analytics event with a lazily created StopWatch and, when it is sampled, reports
 * the elapsed value and hands the event to SyncManager. markStart starts the watch and pauseTimer
 * pauses it. stop and the static stop methods call finish with a mode code: -1 is dispatch, 0 is
 * send, 3 is sendImmediate and 2 is scheduleDispatch. Every finish records the trace in
 * AnalyticsHub and flags it, whether or not it was sampled.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

import okhttp3.internal.connection.StringFog;

public final class TimedTrace extends AnalyticsEvent<TimedTrace> {

    private boolean enabled;
    /* Track elapsed durations */
    private StopWatch timer;
    /* Unit of duration measurement */
    private TimeUnit timeUnit;

    public TimedTrace(int id, String name) {
        super(id, name);
        this.enabled = true;
        this.timeUnit = TimeUnit.MILLISECONDS;
    }

    private StopWatch getTimer() {
        if (this.timer == null) {
            this.timer = new StopWatch(this.timeUnit);
        }
        return this.timer;
    }

    /**
     * Unlike ActivityTrace, there is no stopped guard here, so each call runs finish again.
     */
    public static void stopNormally(TimedTrace timedTrace) {
        timedTrace.finish(0);
    }

    public static void stopImmediately(TimedTrace timedTrace) {
        timedTrace.finish(3);
    }

    public static void stopScheduled(TimedTrace timedTrace) {
        timedTrace.finish(2);
    }

    private void finish(int u) {
        if (shouldSample()) {
            putNamedNumber(StringFog.decrypt(""), getTimer().elapsed());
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
        AnalyticsHub.getInstance().record(this);
        setFlagged(true);
    }

    public final void markStart() {
        getTimer().start(System.currentTimeMillis());
    }

    public final void pauseTimer() {
        getTimer().pause();
    }

    public final void stop() {
        finish(-1);
    }

    /**
     * Acts only when enabled is false; markStart then restarts the watch at the current wall-clock
     * time.
     */
    public final void resumeIfDisabled() {
        if (!this.enabled) {
            markStart();
        }
    }

    public final void pauseIfDisabled() {
        if (!this.enabled) {
            getTimer().pause();
        }
    }
}
