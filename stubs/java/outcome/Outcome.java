// Stands in for Kotlin's Result (a value, or Result.Failure holding an exception).
package outcome;

/** The result of a computation: any value, or a Failure. */
public final class Outcome {
    private Outcome() {
    }

    public static final class Failure {
        public final Throwable exception;

        public Failure(Throwable exception) {
            this.exception = exception;
        }
    }
}
