/*
 * The set of event flags that occurred together.
 */
package media;

import java.util.HashSet;
import java.util.Set;

public final class EventFlags {
    public final Set<Integer> flags = new HashSet<>();

    public EventFlags(int... flags) {
        for (int flag : flags) {
            this.flags.add(flag);
        }
    }
}
