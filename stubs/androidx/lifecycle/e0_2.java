/*
 * Stand-in for the lifecycle library's observer of values, under the name the code uses.
 */
package androidx.lifecycle;

public interface e0_2 {
}
