// Stands in for kotlinx.coroutines' UndispatchedCoroutine (the holder of a saved thread context).
package dispatch;

import coroutine.Context;
import threading.ThreadState;

/** Keeps a thread context to restore later; clearThreadContext says whether the caller restores it. */
public class ThreadContextHolder {
    private Context context;
    private Object oldValue;

    public void saveThreadContext(Context context, Object oldValue) {
        this.context = context;
        this.oldValue = oldValue;
    }

    /** Forgets the saved context: true when none was saved, so the caller restores it itself. */
    public boolean clearThreadContext() {
        boolean none = context == null;
        if (!none) ThreadState.restore(context, oldValue);
        context = null;
        oldValue = null;
        return none;
    }
}
