/*
 * Computes a new state from the current one.
 */
package functions;

public interface StateFunction {
    Object apply(Object state);
}
