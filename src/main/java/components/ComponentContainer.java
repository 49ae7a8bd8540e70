/*
 * Gives the components that a factory depends on, by type.
 */
package components;

public interface ComponentContainer {
    Object get(Class type);
}
