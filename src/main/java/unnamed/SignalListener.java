/*
 * Receives either the collected signals text or an error message from a SignalCollector.
 */
package unnamed;

public interface SignalListener {
    void onSignalsCollected(String signals);

    void onSignalsCollectionFailed(String error);
}
