package unnamed;

public interface AdInfo2 {

    String getPlacement();

    LabelType getAdFormat();

    String getAdUnitId();

}
