/*
 * Enumerates the four kinds of ad interaction a caller can report.
 */
package unnamed;

public enum AdInteractionType {
	VIDEO_CONTROLS,
	CLOSE_AD,
	NOT_VISIBLE,
	OTHER
}
