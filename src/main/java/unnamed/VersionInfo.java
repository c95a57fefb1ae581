package unnamed;

/** A library's name and version, published by {@link ComponentBuilders} into the set of library versions. */
public final class VersionInfo {
    private final String libraryName;
    private final String version;

    private VersionInfo(String libraryName, String version) {
        this.libraryName = libraryName;
        this.version = version;
    }

    public static VersionInfo create(String libraryName, String version) {
        return new VersionInfo(libraryName, version);
    }

    public String getLibraryName() {
        return libraryName;
    }

    public String getVersion() {
        return version;
    }
}
