package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public class IdentityLoader<Model> implements ModelLoader<Model, Model> {

    private static final IdentityLoader<?> instance = new IdentityLoader();

    @Deprecated
    public IdentityLoader() {}

    /**
     * Returns the shared {@link IdentityLoader} instance.
     *
     * @param <T> The data type (must match the model type).
     */
    public static <T> IdentityLoader<T> getInstance() {
        @SuppressWarnings("unchecked") IdentityLoader<T> result = (IdentityLoader<T>) instance;
        return result;
    }

    @Override
    public LoadData<Model> buildLoadData(@NonNull Model model, int width, int height,
                                         @NonNull Options options) {
        return new LoadData<Model>(new ObjectKey(model), new ModelFetcher<Model>(model));
    }

    @Override
    public boolean handles(@NonNull Model model) {
        return true;
    }

    private static class ModelFetcher<Model> implements DataFetcher<Model> {

        private final Model model;

        ModelFetcher(Model model) {
            this.model = model;
        }

        @Override
        @NonNull
        @SuppressWarnings("unchecked")
        // We assume the caller knows the correct type to use such that the classes are correct.
        public Class<Model> getDataClass() {
            return (Class<Model>) model.getClass();
        }

        @Override
        public void loadData(@NonNull Priority priority,
                             @NonNull DataCallback<? super Model> callback) {
            callback.onDataReady(model);
        }

        @Override
        public void cleanup() {
            // Do nothing.
        }

        @Override
        public void cancel() {
            // Do nothing.
        }

        @Override
        @NonNull
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }
    }

    /**
     * Factory for producing {@link IdentityLoader IdentityLoaders} from any model type.
     *
     * @param <Model> The type of the model.
     */
    public static class Factory<Model> implements ModelLoaderFactory<Model, Model> {

        private static final Factory<?> instance = new Factory();

        @Deprecated
        public Factory() {}

        /**
         * Returns the shared factory instance.
         *
         * @param <T> The type of the model/data.
         */
        @SuppressWarnings("unchecked")
        public static <T> Factory<T> getInstance() {
            return (Factory<T>) instance;
        }

        @NonNull
        @Override
        public ModelLoader<Model, Model> build(MultiModelLoaderFactory loaderContext) {
            return IdentityLoader.getInstance();
        }

        @Override
        public void teardown() {
        }
    }
}
