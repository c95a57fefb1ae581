package unnamed;

/** A bridge to a T (e.g. a WebView); nothing is called on it yet. */
public interface Bridge<T> {
}
