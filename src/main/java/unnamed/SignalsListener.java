package unnamed;

// Told when the stored profile and consent change.
public interface SignalsListener {
    void onSignalsReady(PrefsManager prefs);
}
