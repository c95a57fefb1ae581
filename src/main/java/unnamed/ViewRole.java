/*
 * Lists the three roles a view can have: parent, obstruction or underlying.
 */
package unnamed;

public enum ViewRole {
    PARENT_VIEW,
    OBSTRUCTION_VIEW,
    UNDERLYING_VIEW
}
