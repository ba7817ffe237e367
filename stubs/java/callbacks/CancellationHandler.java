// Stands in for kotlinx.coroutines' cancellation handler ((Throwable) -> Unit).
package callbacks;

/** Runs when a coroutine is cancelled. */
public interface CancellationHandler {
    void invoke(Throwable cause);
}
