/*
 * Receives each GmaAdEvent as one call carrying the stage.
 */
package unnamed;

public interface GmaAdEventListener {
    void onAdEvent(GmaAdEvent event);
}
