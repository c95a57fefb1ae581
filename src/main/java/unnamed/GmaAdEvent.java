/*
 * The stages of an ad's life that GmaAdEventListener receives.
 */
package unnamed;

public enum GmaAdEvent {
    LOAD_SUCCEEDED,
    LOAD_FAILED,
    OPENED,
    REWARDED,
    CLOSED,
    AD_FAILED_TO_SHOW
}
