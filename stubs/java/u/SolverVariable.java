// Stand-in for ConstraintLayout solver's SolverVariable in the renamed package u, as u.ArrayLinkedVariables and u.ArrayRow use it (the served one takes the served ArrayRow).
package u;

import java.util.ArrayList;

/** A solver variable: its id, how many rows use it, its kind and, once final, its value. */
public final class SolverVariable {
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
    public final ArrayList<ArrayRow> rows = new ArrayList<>();

    /** Records that row references this variable. */
    public final void a(ArrayRow row) {
        if (!rows.contains(row)) {
            rows.add(row);
        }
    }

    /** Forgets that row references this variable. */
    public final void b(ArrayRow row) {
        rows.remove(row);
    }

    @Override
    public String toString() {
        return "v" + b;
    }
}
