package unnamed;

/** Takes the errors of the GMA adapter parts. */
public interface AdErrorHandler {
    void handleError(AdErrors error);
}
