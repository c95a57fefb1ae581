/*
 * Immutable AutoValue record of one installation's registration state and tokens. Changes are made
 * by copying through toBuilder in the with methods, each of which sets the status together with
 * the fields that belong to it. The is methods and needsRegistration test the status. The builder
 * starts every entry in ATTEMPT_MIGRATION with zero creation time and zero expiry, so DEFAULT and
 * any entry built without setting these begin in that state.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.firebase.installations.local.PersistedInstallation;

@AutoValue
public abstract class InstallationEntry {

    @NonNull
    public static InstallationEntry DEFAULT = InstallationEntry.builder().build();

    @NonNull
    public static Builder builder() {
        return new AutoValue_InstallationEntry.Builder()
                .setTokenCreationTime(0)
                .setRegistrationStatus(PersistedInstallation.RegistrationStatus.ATTEMPT_MIGRATION)
                .setExpiresIn(0);
    }

    @Nullable
    public abstract String getFid();

    @NonNull
    public abstract PersistedInstallation.RegistrationStatus getRegistrationStatus();

    @Nullable
    public abstract String getRefreshToken();

    /**
     * The creation time and the expiry are raw longs with no unit enforced here; both are 0 until
     * a token is stored.
     */
    public abstract long getTokenCreationTime();

    @Nullable
    public abstract String getAuthToken();

    public abstract long getExpiresIn();

    @Nullable
    public abstract String getErrorMessage();

    @NonNull
    public abstract Builder toBuilder();

    public boolean isAttemptingMigration() {
        return getRegistrationStatus() == PersistedInstallation.RegistrationStatus.ATTEMPT_MIGRATION;
    }

    @NonNull
    public InstallationEntry withUnregisteredFid(@NonNull String fid) {
        return toBuilder()
                .setFid(fid)
                .setRegistrationStatus(PersistedInstallation.RegistrationStatus.UNREGISTERED)
                .build();
    }

    @NonNull
    public InstallationEntry withoutAuthToken() {
        return toBuilder()
                .setAuthToken(null)
                .build();
    }

    /**
     * True for both NOT_GENERATED and ATTEMPT_MIGRATION, so a fresh entry from builder() already
     * counts as needing registration.
     */
    public boolean needsRegistration() {
        return getRegistrationStatus() == PersistedInstallation.RegistrationStatus.NOT_GENERATED
                || getRegistrationStatus() == PersistedInstallation.RegistrationStatus.ATTEMPT_MIGRATION;
    }

    @NonNull
    public InstallationEntry withNotGenerated() {
        return toBuilder().setRegistrationStatus(PersistedInstallation.RegistrationStatus.NOT_GENERATED).build();
    }

    public boolean isUnregistered() {
        return getRegistrationStatus() == PersistedInstallation.RegistrationStatus.UNREGISTERED;
    }

    @NonNull
    public InstallationEntry withRegistrationError(@NonNull String message) {
        return toBuilder()
                .setErrorMessage(message)
                .setRegistrationStatus(PersistedInstallation.RegistrationStatus.REGISTER_ERROR)
                .build();
    }

    public boolean isRegistered() {
        return getRegistrationStatus() == PersistedInstallation.RegistrationStatus.REGISTERED;
    }

    @NonNull
    public InstallationEntry withRegistered(@NonNull String fid, @NonNull String refreshToken, long tokenCreationTime, @Nullable String authToken, long tokenExpiresIn) {
        return toBuilder()
                .setFid(fid)
                .setRegistrationStatus(PersistedInstallation.RegistrationStatus.REGISTERED)
                .setAuthToken(authToken)
                .setRefreshToken(refreshToken)
                .setExpiresIn(tokenExpiresIn)
                .setTokenCreationTime(tokenCreationTime)
                .build();
    }

    public boolean isRegistrationError() {
        return getRegistrationStatus() == PersistedInstallation.RegistrationStatus.REGISTER_ERROR;
    }

    @NonNull
    public InstallationEntry withAuthToken(@NonNull String token, long expiresIn, long tokenCreationTime) {
        return toBuilder()
                .setAuthToken(token)
                .setExpiresIn(expiresIn)
                .setTokenCreationTime(tokenCreationTime)
                .build();
    }

    @AutoValue.Builder
    public abstract static class Builder {

        @NonNull
        public abstract Builder setRegistrationStatus(@NonNull PersistedInstallation.RegistrationStatus status);

        @NonNull
        public abstract Builder setFid(@NonNull String fid);

        @NonNull
        public abstract Builder setRefreshToken(@Nullable String refreshToken);

        @NonNull
        public abstract Builder setTokenCreationTime(long creationTime);

        /**
         * Sets the auth token of the entry
         */
        @NonNull
        public abstract Builder setAuthToken(@Nullable String authToken);

        /**
         * Sets the expiresIn value of the entry
         */
        @NonNull
        public abstract Builder setExpiresIn(long tokenExpiresIn);

        @NonNull
        public abstract Builder setErrorMessage(@Nullable String message);

        @NonNull
        public abstract InstallationEntry build();
    }

}
