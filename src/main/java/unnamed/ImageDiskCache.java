/*
 * Glide disk cache factory that keeps its cache in a folder under the app's cache directory. The
 * folder is resolved only when the getter is called, not in the constructor.
 */
package unnamed;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

import java.io.File;

public final class ImageDiskCache extends DiskLruCacheFactory {

    public ImageDiskCache(Context context) {
        // The default folder name is used with a size cap of 262144000 bytes, which is 250 × 1024
        // × 1024, or 250 MiB.
        this(context, "image_manager_disk_cache", 262144000L);
    }

    public ImageDiskCache(final Context context, final String directoryName, long maxSize) {
        super(new DiskLruCacheFactory.CacheDirectoryGetter() {
            @Override
            public File getCacheDirectory() {
                File cacheDir = context.getCacheDir();
                // Returns null when the cache directory is unavailable. A null folder name makes
                // the cache directory itself the target.
                if (cacheDir == null) {
                    return null;
                } else {
                    return directoryName != null ? new File(cacheDir, directoryName) : cacheDir;
                }
            }
        }, maxSize);
    }
}
