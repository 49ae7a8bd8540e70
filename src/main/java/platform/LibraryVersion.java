/*
 * A library's name and version, as a component provides it.
 */
package platform;

public final class LibraryVersion {
    public final String name;
    public final String value;

    public LibraryVersion(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
