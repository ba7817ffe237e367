// Stands in for kotlinx.coroutines' DispatchedContinuation.
package threading;

import coroutine.Context;
import coroutine.Continuation;

/** Wraps the continuation to resume, with the thread-context count it needs. */
public class ResumableContinuation implements Continuation {
    public final Continuation delegate;
    public final Object countOrElement;

    public ResumableContinuation(Continuation delegate, Object countOrElement) {
        this.delegate = delegate;
        this.countOrElement = countOrElement;
    }

    @Override
    public void resume(Object result) {
        delegate.resume(result);
    }

    @Override
    public Context getContext() {
        return delegate.getContext();
    }
}
