/*
 * Exposes a mutable count together with a limit and a step value.
 */
package unnamed;

public interface Tracker {
    int getCount();

    void setCount(int count);

    int getLimit();

    int getStep();
}
