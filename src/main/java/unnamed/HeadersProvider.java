package unnamed;

import com.bumptech.glide.load.model.LazyHeaders;

import java.util.Collections;
import java.util.Map;

/**
 * Supplies headers as a map of names to values.
 */
public interface HeadersProvider {
    /**
     * Returns the map of headers.
     */
    Map<String, String> getHeaders();

    /**
     * A provider that returns no headers.
     */
    @Deprecated
    HeadersProvider EMPTY = new HeadersProvider() {
        @Override
        public Map<String, String> getHeaders() {
            return Collections.emptyMap();
        }
    };

    /**
     * The default instance, built from an empty builder.
     */
    HeadersProvider DEFAULT = new LazyHeaders.Builder().build()::getHeaders;
}
