// Stand-in for ConstraintLayout solver's SimplePool: u/c_2's cache constructor only creates three of them.
package u;

/** A pool of reusable solver objects (the callers only create it). */
public final class e_2 {
}
