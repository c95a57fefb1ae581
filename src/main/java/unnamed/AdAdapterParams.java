package unnamed;

/** Takes the errors of the GMA adapter parts. */
public interface AdAdapterParams {
    void handleError(AdErrors error);
}
