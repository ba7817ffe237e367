// Stand-in for ConstraintLayout solver's LinearSystem (the error-variable factory and the Row interface that u/b_2 uses).
package u;

/** Makes error variables for rows and registers them in the cache's variable table. */
public final class d_2 {

    /** A row the system can pivot: picks the variable to pivot on, skipping those marked done. */
    public interface a_2 {
        h_2 a(boolean[] done);
    }

    public final c_2 cache;
    public int count;

    public d_2(c_2 cache) {
        this.cache = cache;
    }

    /** A new error variable (kind 4) with the next free id. */
    public final h_2 j(int strength, String prefix) {
        h_2 variable = new h_2();
        variable.b = ++count;
        variable.i = 4;
        h_2[] table = (h_2[]) cache.g;
        if (variable.b >= table.length) {
            table = java.util.Arrays.copyOf(table, table.length * 2);
            cache.g = table;
        }
        table[variable.b] = variable;
        return variable;
    }
}
