package unnamed;

import java.util.List;

// Result of one batch upload by EventUploader.
public interface UploadListener {
    void onUploaded(List<CacheItem> items);

    void onUploadFailed(List<CacheItem> items);
}
