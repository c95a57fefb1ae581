/*
 * A Glide model loader that turns MediaStore image URIs into input streams of their thumbnails.
 * The Factory creates a new loader on each build call from its stored context. handles accepts
 * only MediaStore image URIs, and buildLoadData supplies a ThumbFetcher keyed by the URI alone,
 * and only for thumbnail-sized requests.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

public class UriStreamLoader implements ModelLoader<Uri, InputStream> {

    private final Context appContext;

    public UriStreamLoader(Context context) {
        this.appContext = context.getApplicationContext();
    }

    @Override
    public boolean handles(@NonNull Uri uri) {
        return MediaStoreUtil.isMediaStoreImageUri(uri);
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(@NonNull Uri uri, int width, int height,
            @NonNull com.bumptech.glide.load.Options options) {
        if (MediaStoreUtil.isThumbnailSize(width, height)) {
            return new ModelLoader.LoadData<>(new ObjectKey(uri),
                    ThumbFetcher.buildImageFetcher(appContext, uri));
        }
        // Returning null for sizes larger than a thumbnail means this loader supplies no data, so
        // Glide can use other loaders registered for Uri.
        return null;
    }

    public static class Factory implements ModelLoaderFactory<Uri, InputStream> {
        private final Context appContext;

        public Factory(Context context) {
            this.appContext = context;
        }

        @NonNull
        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory loaderContext) {
            // Passes the stored context on; the loader constructor then takes its application
            // context.
            return new UriStreamLoader(appContext);
        }

        @Override
        public void teardown() {
        }
    }
}
