/*
 * Starts one ad load that reports to a GmaAdEventListener.
 */
package unnamed;

public interface AdRequestLoader {
    void loadAd(GmaAdEventListener adEventListener);
}
