/*
 * An immutable value type whose implementation and builder AutoValue generates as
 * AutoValue_ConfigResult. Values are set only through the Builder before build and are read
 * through the abstract getters.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

/**
 * In-memory class that holds a config result.
 */
@AutoValue
public abstract class ConfigResult {

    /**
     * These are the two possible status values. The getter can still return null when no status
     * was set.
     */
    public enum Status {
        OK,
        BAD_CONFIG
    }

    // Status of the config, OK or BAD_CONFIG.
    @Nullable
    public abstract Status getStatus();

    @Nullable
    public abstract String getAppId();

    @Nullable
    public abstract String getAdUnitId();

    @Nullable
    public abstract String getPlacement();

    @Nullable
    public abstract ConfigInfo getConfigInfo();

    /**
     * Each call returns a new, empty builder, so separate results never share state.
     */
    @NonNull
    public static ConfigResult.Builder builder() {
        return new AutoValue_ConfigResult.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder {
        /**
         * Every setter returns the builder so the calls can be chained before build, which
         * produces the finished instance.
         */
        @NonNull
        public abstract Builder setStatus(@NonNull ConfigResult.Status status);

        @NonNull
        public abstract Builder setAppId(@NonNull String appId);

        @NonNull
        public abstract Builder setAdUnitId(@NonNull String adUnitId);

        @NonNull
        public abstract Builder setPlacement(@NonNull String placement);

        @NonNull
        public abstract Builder setConfigInfo(@NonNull ConfigInfo configInfo);

        @NonNull
        public abstract ConfigResult build();
    }
}
