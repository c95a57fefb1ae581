/*
 * Contract for gathering signals for interstitial and rewarded ids, answered through a
 * SignalListener.
 */
package unnamed;

import android.content.Context;

public interface SignalCollector {
    void collectSignals(Context context, String[] interstitialIDs, String[] rewardedIDs, SignalListener callback);
}
