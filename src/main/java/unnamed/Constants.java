/*
 * Holds a shared boxed Boolean false constant for reuse.
 */
package unnamed;

public final class Constants {
  public static final Boolean FALSE_VALUE = Boolean.FALSE;
}
