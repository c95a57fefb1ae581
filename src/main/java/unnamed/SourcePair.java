/*
 * Holds one Provider and a Decorator built around that same Provider, exposing both as Source.
 */
package unnamed;

public class SourcePair {
    private final Provider baseSource = new Provider();

    private final Decorator wrappedSource = new Decorator(baseSource);

    public Source getWrappedSource() {
        return wrappedSource;
    }

    public Source getBaseSource() {
        return baseSource;
    }
}
