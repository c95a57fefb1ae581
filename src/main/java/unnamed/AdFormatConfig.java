/*
 * An immutable pair of an ad unit id and its ad string; AdErrors reads the unit id for its
 * messages.
 */
package unnamed;

/** One placement's ad unit and ad string. */
public class AdFormatConfig {
    private final String adUnitId;
    private final String adString;

    public AdFormatConfig(String adUnitId, String adString) {
        this.adUnitId = adUnitId;
        this.adString = adString;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getAdString() {
        return adString;
    }
}
