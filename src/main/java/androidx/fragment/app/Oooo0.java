/*
 * Declares an empty public interface with no members, so it only marks implementing types.
 */
package androidx.fragment.app;

public interface Oooo0 {
}
