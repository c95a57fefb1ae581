/*
 * Describes an asynchronous loader of T values: loadData answers through DataCallback, with
 * onDataReady carrying data that may be null or onLoadFailed carrying an exception, while
 * getDataClass and getDataSource describe what is produced.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface DataFetcher<T> {
    @NonNull
    Class<T> getDataClass();

    @NonNull
    com.bumptech.glide.load.DataSource getDataSource();

    void loadData(@NonNull com.bumptech.glide.Priority priority, @NonNull DataCallback<? super T> callback);

    void cleanup();

    void cancel();

    public interface DataCallback<T> {
        void onDataReady(@Nullable T data);

        void onLoadFailed(@NonNull Exception e);
    }
}
