/*
 * Builds the two error values of the GMA adapter parts, each with a fixed code and a message
 * naming the ad unit: 1 when query info is missing, 2 when showing an ad that is not loaded. Only
 * these factories can create one.
 */
package unnamed;

/** Errors of the GMA adapter parts. */
public class AdErrors {
    private final int code;
    private final String message;

    private AdErrors(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static AdErrors missingConfigError(AdFormatConfig config) {
        return new AdErrors(1, "Missing query info for ad unit " + config.getAdUnitId());
    }

    public static AdErrors notLoaded(AdFormatConfig config) {
        return new AdErrors(2, "Cannot show an ad that is not loaded for ad unit " + config.getAdUnitId());
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
