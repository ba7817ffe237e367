// Stands in for Kotlin's Result.exceptionOrNull.
package outcome;

/** Reads results made by Outcome. */
public final class Outcomes {
    private Outcomes() {
    }

    public static Throwable exceptionOrNull(Object result) {
        return result instanceof Outcome.Failure ? ((Outcome.Failure) result).exception : null;
    }
}
