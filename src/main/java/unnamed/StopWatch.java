/*
 * Adds up running time across start and pause pairs in total, with startedAt at -1 meaning
 * stopped; elapsed adds the current running span and converts the milliseconds into the unit.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

// Measures running time between start and pause, in the given unit.
public class StopWatch {
    private final TimeUnit unit;
    private long startedAt = -1;
    private long total;

    public StopWatch(TimeUnit unit) {
        this.unit = unit;
    }

    /**
     * A second start while running is ignored; now must be in System.currentTimeMillis terms,
     * since pause and elapsed subtract it from that clock.
     */
    public void start(long now) {
        if (startedAt < 0) {
            startedAt = now;
        }
    }

    public void pause() {
        if (startedAt >= 0) {
            total += System.currentTimeMillis() - startedAt;
            startedAt = -1;
        }
    }

    public long elapsed() {
        long running = startedAt < 0 ? 0 : System.currentTimeMillis() - startedAt;
        return unit.convert(total + running, TimeUnit.MILLISECONDS);
    }
}
