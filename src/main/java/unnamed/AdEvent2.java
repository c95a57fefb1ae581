package unnamed;

public enum AdEvent2 {
    LOAD_SUCCEEDED,
    LOAD_FAILED,
    OPENED,
    REWARDED,
    CLOSED,
    AD_FAILED_TO_SHOW
}
