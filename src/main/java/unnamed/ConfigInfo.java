package unnamed;

/** The configuration that a {@link ConfigResult} carries; nothing reads members of it yet. */
public final class ConfigInfo {
}
