/*
 * Builds a component from its dependencies.
 */
package components;

public interface ComponentFactory {
    Object create(ComponentContainer container);
}
