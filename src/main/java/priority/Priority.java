/*
 * How urgently events are sent, in a fixed declaration order.
 */
package priority;

public enum Priority {
    DEFAULT, VERY_LOW, HIGHEST
}
