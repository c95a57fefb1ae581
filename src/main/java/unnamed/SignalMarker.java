package unnamed;

/** What an interstitial wrapper reports to; it calls nothing on it yet. */
public interface SignalMarker {
}
