// Stands in for kotlinx.coroutines' updateUndispatchedCompletion.
package dispatch;

import coroutine.Context;
import coroutine.Continuation;

/** Hands a thread context to a continuation that keeps it, if it is one. */
public final class ContextSwitch {
    private ContextSwitch() {
    }

    public static ThreadContextHolder enter(Continuation continuation, Context context, Object oldValue) {
        if (!(continuation instanceof ThreadContextHolder)) return null;
        ThreadContextHolder holder = (ThreadContextHolder) continuation;
        holder.saveThreadContext(context, oldValue);
        return holder;
    }
}
