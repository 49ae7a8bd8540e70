/*
 * Stand-in for the lifecycle library's Observer of a LiveData's values.
 */
package androidx.lifecycle;

public interface Observer {
}
