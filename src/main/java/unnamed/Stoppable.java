/*
 * Contract for something that can be stopped and asked whether it has been stopped.
 */
package unnamed;

public interface Stoppable {
    void stop();

    boolean isStopped();
}
