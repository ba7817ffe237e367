// Stands in for kotlinx.coroutines' CompletedWithCancellation.
package dispatch;

import callbacks.CancellationHandler;

/** A result that carries the handler to run if the receiver was cancelled. */
public final class CancellableResult {
    public final Object result;
    public final CancellationHandler onCancellation;

    public CancellableResult(Object result, CancellationHandler onCancellation) {
        this.result = result;
        this.onCancellation = onCancellation;
    }
}
