/*
 * Contract for objects that can be switched on or off and released.
 */
package unnamed;

public interface Toggleable {
    void setEnabled(boolean enabled);

    boolean isEnabled();

    void release();

    boolean isReleased();
}
