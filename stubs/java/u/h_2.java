// Stand-in for ConstraintLayout solver's SolverVariable under the name u/a_2 and u/b_2 use (the served one takes the served ArrayRow).
package u;

import java.util.ArrayList;

/** A solver variable: its id, how many rows use it, its kind and, once final, its value. */
public final class h_2 {
    /** Id; rows look the variable up by it in the cache's table. */
    public int b = -1;
    /** Number of rows holding a coefficient for it. */
    public int l;
    /** Kind: 3 slack, 4 error. */
    public int i;
    /** Whether e holds its final value. */
    public boolean f;
    public float e;
    /** The rows that reference it. */
    public final ArrayList<b_2> rows = new ArrayList<>();

    /** Records that row references this variable. */
    public final void a(b_2 row) {
        if (!rows.contains(row)) {
            rows.add(row);
        }
    }

    /** Forgets that row references this variable. */
    public final void b(b_2 row) {
        rows.remove(row);
    }

    @Override
    public String toString() {
        return "v" + b;
    }
}
