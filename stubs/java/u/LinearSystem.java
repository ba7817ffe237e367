// Stand-in for ConstraintLayout solver's LinearSystem in the renamed package u (the error-variable factory and the Row interface that u.ArrayRow implements).
package u;

/** Makes error variables for rows and registers them in the cache's variable table. */
public final class LinearSystem {

    /** A row the system can pivot: picks the variable to pivot on, skipping those marked done. */
    public interface Row {
        SolverVariable a(boolean[] done);
    }

    public final c_2 cache;
    public int count;

    public LinearSystem(c_2 cache) {
        this.cache = cache;
    }

    /** A new error variable (kind 4) with the next free id. */
    public final SolverVariable j(int strength, String prefix) {
        SolverVariable variable = new SolverVariable();
        // Ignores strength and prefix; ConstraintLayout's version records the strength.
        variable.b = ++count;
        variable.i = 4;
        SolverVariable[] table = (SolverVariable[]) cache.g;
        if (variable.b >= table.length) {
            table = java.util.Arrays.copyOf(table, table.length * 2);
            cache.g = table;
        }
        table[variable.b] = variable;
        return variable;
    }
}
