// Stand-in for ConstraintLayout solver's SimplePool in the renamed package u: u.c_2's cache constructor only creates three of them.
package u;

/** A pool of reusable solver objects (the callers only create it). */
public final class SimplePool {
}
