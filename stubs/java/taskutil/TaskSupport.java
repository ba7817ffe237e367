// Stands in for a Play services task helper's shared value (read, never used).
package taskutil;

/** Shared task state. */
public final class TaskSupport {
    public static Object value;

    private TaskSupport() {
    }
}
