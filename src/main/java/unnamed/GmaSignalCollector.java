/*
 * Collects query signals for interstitial and rewarded ad unit ids through QueryInfo.generate.
 * Each request puts a record in the shared cache and holds the DeferredRunner once before it
 * starts. runWhenIdle then runs SignalCallbackRunner, which reads every record in the cache and
 * reports them to the listener as one JSON text.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GmaSignalCollector implements SignalCollector {
	/**
	 * Static, so each new collector replaces the cache that every instance and the runner read.
	 */
	private static SignalCache cache;

	public GmaSignalCollector(SignalCache signalCache) {
		cache = signalCache;
	}

	private void requestSignal(Context context, String adUnitId, AdFormat adFormat, DeferredRunner runner) {
		AdRequest request = new AdRequest.Builder().build();
		AdQueryToken signalCacheRecord = new AdQueryToken(adUnitId);
		QueryInfoCallback callback = new QueryInfoCallback(signalCacheRecord, runner);
		// The record is cached before generate starts, so it is already in the cache when its
		// callback fills it.
		cache.put(adUnitId, signalCacheRecord);
		QueryInfo.generate(context, adFormat, request, callback);
	}

	@Override
	public void collectSignals(Context context, String[] interstitialIDs, String[] rewardedIDs, SignalListener callback) {
		DeferredRunner asyncOperationManager = new DeferredRunner();
		// Empty id arrays start no request. The runner is then handed straight to runWhenIdle.
		for (String format : interstitialIDs) {
			asyncOperationManager.hold();
			requestSignal(context, format, AdFormat.INTERSTITIAL, asyncOperationManager);
		}
		for (String format2 : rewardedIDs) {
			asyncOperationManager.hold();
			requestSignal(context, format2, AdFormat.REWARDED, asyncOperationManager);
		}
		asyncOperationManager.runWhenIdle(new SignalCallbackRunner(callback));
	}

	private class SignalCallbackRunner implements Runnable {
		private SignalListener callback;

		public SignalCallbackRunner(SignalListener callback2) {
			this.callback = callback2;
		}

		@Override
		public void run() {
			Map<String, String> collected = new HashMap<>();
			String error = null;
			// Reads the whole cache, so records from earlier calls that are still in it are
			// reported too.
			for (Map.Entry<String, AdQueryToken> entry : GmaSignalCollector.cache.getAll().entrySet()) {
				AdQueryToken record = entry.getValue();
				// Each record adds an entry, error or not. With two records for ids a and b, the
				// listener gets a JSON object keyed a and b. A repeated id keeps the last query.
				collected.put(record.getPlacementId(), record.getQuery());
				if (record.getError() != null) {
					error = record.getError();
				}
			}
			if (collected.size() > 0) {
				this.callback.onSignalsCollected(new JSONObject(collected).toString());
			} else if (error == null) {
				// An empty cache gives the empty string.
				this.callback.onSignalsCollected("");
			} else {
				this.callback.onSignalsCollectionFailed(error);
			}
		}
	}
}
