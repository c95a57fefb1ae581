package unnamed;

/**
 * Provides the system timer value in nanoseconds.
 */
public final class NanoClock {
    /**
     * Returns the current value of the most precise available system timer, in nanoseconds.
     */
    public static long now() {
        return System.nanoTime();
    }
}
