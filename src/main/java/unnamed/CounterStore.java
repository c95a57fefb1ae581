/*
 * Keeps integer counters and timestamps per key in two shared-preference stores, and both store
 * names start with the prefix given at construction. The constructor opens both stores and clears
 * the primary one when its stored time fails TimestampUtil.isTodayOrLater. Primary values
 * therefore last only until that check fails, while the constructor does not clear the count
 * store. Per-key entries are named by buildKey as prefix, key and a type suffix.
 */
package unnamed;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.cache.StringFog;

public class CounterStore {
    /**
     * Prepended to store names and to every key, so instances with different prefixes keep
     * separate entries.
     */
    String keyPrefix;
    SharedPrefs primaryStore;
    SharedPrefs countStore;

    public CounterStore(Context context, String prefix) {
        this.keyPrefix = prefix;
        primaryStore = SharedPrefsCache.INSTANCE.getOrCreate(context, prefixKey(StringFog.decrypt("")));
        countStore = SharedPrefsCache.INSTANCE.getOrCreate(context, prefixKey(StringFog.decrypt("")));
        // Clear the primary store and stamp it with the current time when the stored time fails the check
        if (!TimestampUtil.isTodayOrLater(primaryStore.getLong(prefixKey(StringFog.decrypt(""))))) {
            // Clearing also drops the old timestamp, which is why it is written again right after.
            primaryStore.clear();
            primaryStore.putLong(prefixKey(StringFog.decrypt("")), System.currentTimeMillis());
        }
    }

    public void incrementCount(String key) {
        // Reads from the count store, not the primary one, and stores one more, e.g. 4 becomes 5.
        int count = getHitCount(key);
        countStore.putInt(buildKey(key, StringFog.decrypt("")), count + 1);
    }

    public int addCount(String key, int delta) {
        // Adds delta and clamps at zero, e.g. current 2 with delta -5 stores 0, while 2 with delta
        // 3 stores 5; the stored value is also returned.
        int val = Math.max(0, getCurrentCount(key) + delta);
        primaryStore.putInt(buildKey(key, StringFog.decrypt("")), val);
        return val;
    }

    public int getCount(String key) {
        return primaryStore.getInt(buildKey(key, StringFog.decrypt("")));
    }

    public void setTimestamp(String key, long val) {
        primaryStore.putLong(buildKey(key, StringFog.decrypt("")), val);
    }

    public int increaseCount(String key, int delta) {
        int val = Math.max(0, getStoredCount(key) + delta);
        primaryStore.putInt(buildKey(key, StringFog.decrypt("")), val);
        return val;
    }

    public String buildKey(String key, String type) {
        // Plain concatenation with no separator, so prefix "p", key "ab" and type "c" give "pabc",
        // the same as key "a" with type "bc".
        return this.keyPrefix + key + type;
    }

    public int adjustCount(String key, int delta) {
        // Same clamp at zero as addCount, based on the value getCount reads.
        int val = Math.max(0, getCount(key) + delta);
        primaryStore.putInt(buildKey(key, StringFog.decrypt("")), val);
        return val;
    }

    public int getHitCount(String key) {
        return countStore.getInt(buildKey(key, StringFog.decrypt("")));
    }

    public long getTimestamp(String key) {
        return primaryStore.getLong(buildKey(key, StringFog.decrypt("")));
    }

    public int getStoredCount(String key) {
        return primaryStore.getInt(buildKey(key, StringFog.decrypt("")));
    }

    public int getCurrentCount(String key) {
        return primaryStore.getInt(buildKey(key, StringFog.decrypt("")));
    }

    /**
     * Used for store names and the reset timestamp key, which have no per-key part.
     */
    public String prefixKey(String key) {
        return this.keyPrefix + key;
    }
}
