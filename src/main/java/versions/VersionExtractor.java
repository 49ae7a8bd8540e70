/*
 * Picks which version value a library version component reports.
 */
package versions;

public final class VersionExtractor {
    public final int kind;

    public VersionExtractor(int kind) {
        this.kind = kind;
    }
}
