// Stands in for kotlinx.coroutines' CompletedExceptionally.
package dispatch;

/** A coroutine state that ended with an exception. */
public class FailedResult {
    /**
     * kotlinx.coroutines' CompletedExceptionally also records whether the exception was handled;
     * this stub keeps only the cause.
     */
    public final Throwable cause;

    public FailedResult(Throwable cause) {
        this.cause = cause;
    }
}
