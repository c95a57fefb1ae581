/*
 * Defers one stored action until every hold() has been matched by leave(). The action runs
 * whenever the count is zero or below, either from leave() or at once from runWhenIdle().
 */
package unnamed;

public class DeferredRunner {
    private int holdCount = 0;
    /**
     * Set by runWhenIdle and kept after running, so a later leave() that brings the count back to
     * zero runs it again.
     */
    private Runnable pendingAction;

    public DeferredRunner() {
        holdCount = 0;
    }

    private void runIfIdle() {
        if (holdCount <= 0) {
            if (pendingAction != null) {
                pendingAction.run();
            }
        }
    }

    /**
     * 等待所有条件准备好后才会执行动作
     */
    public synchronized void hold() {
        holdCount++;
    }

    /**
     * 一个条件准备好了
     */
    public synchronized void leave() {
        holdCount--;
        runIfIdle();
    }

    /**
     * 执行操作
     */
    public void runWhenIdle(Runnable callback) {
        pendingAction = callback;
        runIfIdle();
    }
}
