package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.Queue;

/**
 * A class for caching loadable models.
 */
public class ModelCache<A, B> {
    private final com.bumptech.glide.util.LruCache<ModelKey<A>, B> cache;

    /**
     * @param size The number of items to hold in the cache.
     */
    public ModelCache(long size) {
        cache = new com.bumptech.glide.util.LruCache<ModelKey<A>, B>(size) {
            @Override
            protected void onItemEvicted(@NonNull ModelKey<A> key, @Nullable B item) {
                key.recycle();
            }
        };
    }

    /**
     * Returns the cached result if one exists or null otherwise.
     *
     * @param model To retrieve the result for.
     * @param width To retrieve the result for.
     * @param height To retrieve the result for.
     */
    @Nullable
    public B get(A model, int width, int height) {
        ModelKey<A> key = ModelKey.obtain(model, width, height);
        B result = cache.get(key);
        key.recycle();
        return result;
    }

    /**
     * Adds the given model, result pair to the cache.
     *
     * @param model The model to cache the result for.
     * @param width The width in pixels to cache.
     * @param height The height in pixels to cache.
     * @param result The result of loading the model.
     */
    public void put(A model, int width, int height, B result) {
        ModelKey<A> key = ModelKey.obtain(model, width, height);
        cache.put(key, result);
    }

    @VisibleForTesting
    static final class ModelKey<A> {
        private static final Queue<ModelKey<?>> POOL = com.bumptech.glide.util.Util.createQueue(0);
        private int width;
        private int height;
        private A model;

        @SuppressWarnings("unchecked")
        static <A> ModelKey<A> obtain(A model, int width, int height) {
            ModelKey<?> result;
            synchronized (POOL) {
                result = POOL.poll();
            }
            if (result == null) {
                result = new ModelKey<>();
            }
            ((ModelKey<A>) result).init(model, width, height);
            return (ModelKey<A>) result;
        }

        private ModelKey() {
            // Private constructor.
        }

        private void init(A model, int width, int height) {
            this.model = model;
            this.width = width;
            this.height = height;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof ModelKey) {
                ModelKey<?> other = (ModelKey<?>) o;
                return width == other.width && height == other.height && model.equals(other.model);
            }
            return false;
        }

        @Override
        public int hashCode() {
            int result = height;
            result = 31 * result + width;
            result = 31 * result + model.hashCode();
            return result;
        }

        public void recycle() {
            synchronized (POOL) {
                POOL.offer(this);
            }
        }
    }
}
