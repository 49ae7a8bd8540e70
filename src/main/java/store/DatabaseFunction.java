/*
 * Work done with the store's database.
 */
package store;

public interface DatabaseFunction {
    Object apply(Object database);
}
