// Stands in for kotlinx.coroutines' DispatchedTask.
package dispatch;

/** A task holding a coroutine's state, to be resumed with its result. */
public abstract class DispatchedTask {
    public abstract Object takeState();

    /** The exception of a failed state, or null. */
    public Throwable getExceptionalResult(Object state) {
        // In kotlinx.coroutines the base DispatchedTask returns the state as is; only its
        // cancellable continuation unwraps a wrapped result, as this stub does here.
        return state instanceof FailedResult ? ((FailedResult) state).cause : null;
    }

    /** The value of a successful state. */
    public Object getSuccessfulResult(Object state) {
        return state instanceof CancellableResult ? ((CancellableResult) state).result : state;
    }
}
