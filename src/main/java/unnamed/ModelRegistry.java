/*
 * Keeps ResourceDecoder entries grouped under string keys and answers lookups in key order.
 * register appends to a key's list, and reorderKeys moves chosen keys to the front. Both find
 * methods walk the keys in that order and each key's entries in registration order, so earlier
 * keys come first in the returned lists. All public methods are synchronized on the registry.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.ResourceDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModelRegistry {
    private final List<String> keys = new ArrayList<>();
    private final Map<String, List<RegisteredLoader<?, ?>>> entriesByKey = new HashMap<>();

    @NonNull
    private synchronized List<RegisteredLoader<?, ?>> getOrCreateEntries(@NonNull String modelClass) {
        if (!keys.contains(modelClass)) {
            keys.add(modelClass);
        }
        List<RegisteredLoader<?, ?>> entries = entriesByKey.get(modelClass);
        if (entries == null) {
            entries = new ArrayList<>();
            entriesByKey.put(modelClass, entries);
        }

        return entries;
    }

    public synchronized <T, R> void register(@NonNull String key, @NonNull ResourceDecoder<T, R> factory, @NonNull Class<T> modelClass, @NonNull Class<R> resourceClass) {
        getOrCreateEntries(key).add(new RegisteredLoader<>(modelClass, resourceClass, factory));
    }

    public synchronized void reorderKeys(@NonNull List<String> reordered) {
        // Keys named in reordered come first, in its order, and the other previous keys follow in
        // their old relative order. For example, keys [a, b, c] with reordered [c, a] give [c, a,
        // b]. A key in reordered that was never registered is still added, but it has no entries,
        // so the find methods skip it.
        List<String> previous = new ArrayList<>(keys);
        keys.clear();
        keys.addAll(reordered);

        for (String key : previous) {
            if (!reordered.contains(key)) {
                keys.add(key);
            }
        }
    }

    @NonNull
    public synchronized <T, R> List<Class<R>> findResourceClasses(@NonNull Class<T> modelClass, @NonNull Class<R> resourceClass) {
        List<Class<R>> result = new ArrayList<>();
        for (String key : keys) {
            List<RegisteredLoader<?, ?>> entries = entriesByKey.get(key);
            if (entries == null) {
                continue;
            }
            for (RegisteredLoader<?, ?> entry : entries) {
                // A resource class is added only once, even if several entries or keys map to it.
                if (entry.matches(modelClass, resourceClass) && !result.contains(entry.resourceClass)) {
                    result.add((Class<R>) entry.resourceClass);
                }
            }
        }
        return result;
    }

    private static class RegisteredLoader<T, R> {
        private final Class<T> dataClass;
        final Class<R> resourceClass;
        final ResourceDecoder<T, R> factory;

        public RegisteredLoader(@NonNull Class<T> dataClass, @NonNull Class<R> resourceClass, ResourceDecoder<T, R> factory) {
            this.dataClass = dataClass;
            this.resourceClass = resourceClass;
            this.factory = factory;
        }

        public boolean matches(@NonNull Class<?> dataClass, @NonNull Class<?> resourceClass) {
            // The query's data class must be the entry's class or a subtype, and the entry's
            // resource class must be the requested class or a subtype.
            return this.dataClass.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(this.resourceClass);
        }
    }

    @NonNull
    public synchronized <T, R> List<ResourceDecoder<T, R>> findModelLoaders(@NonNull Class<T> modelClass, @NonNull Class<R> resourceClass) {
        List<ResourceDecoder<T, R>> result = new ArrayList<>();
        for (String key : keys) {
            List<RegisteredLoader<?, ?>> entries = entriesByKey.get(key);
            if (entries == null) {
                continue;
            }
            for (RegisteredLoader<?, ?> entry : entries) {
                // Unlike findResourceClasses, this keeps duplicates, with one decoder for each
                // matching entry.
                if (entry.matches(modelClass, resourceClass)) {
                    result.add((ResourceDecoder<T, R>) entry.factory);
                }
            }
        }
        return result;
    }
}
