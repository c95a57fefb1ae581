package unnamed;

/**
 * Callback reporting success or failure of an operation.
 */
public interface LoadCallback {

    /**
     * Called on success.
     */
    void onSuccess();

    /**
     * Called on failure.
     */
    void onFailed(String detail, String internal);
}
