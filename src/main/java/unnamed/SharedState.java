package unnamed;

/** The state that SingletonHolder keeps; nothing is called on it yet. */
public class SharedState {
}
