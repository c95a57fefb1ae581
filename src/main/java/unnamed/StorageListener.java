package unnamed;

/** What a JsonFileStorage is for; it only keeps it. */
public interface StorageListener {
}
