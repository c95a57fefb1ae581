/*
 * Read-only view of an ad request's placement, format and unit ID.
 */
package unnamed;

public interface AdUnitInfo {

    String getPlacement();

    LabelType getAdFormat();

    String getAdUnitId();

}
