/*
 * A plain map.
 */
package collection;

import java.util.HashMap;

public final class SimpleMap extends HashMap<Object, Object> {
}
