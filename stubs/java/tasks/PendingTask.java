// Stands in for Play Core's task implementation (com.google.android.play.core.tasks internals).
package tasks;

import java.util.ArrayDeque;
import java.util.Queue;

/** A task that completes once, with a result or an exception, and then tells its listeners. */
public class PendingTask {
    public final Object lock = new Object();
    public boolean complete;
    public Object result;
    public Exception exception;
    public final Queue<TaskListener> listeners = new ArrayDeque<>();

    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    /**
     * An unfinished task gives null here, while Play Core's task throws IllegalStateException.
     */
    public Object getResult() {
        synchronized (lock) {
            if (exception != null) throw new IllegalStateException(exception);
            return result;
        }
    }

    public void setResult(Object value) {
        synchronized (lock) {
            if (complete) throw new IllegalStateException("Task is already complete");
            complete = true;
            result = value;
        }
        flushListeners();
    }

    public void setException(Exception failure) {
        synchronized (lock) {
            if (complete) throw new IllegalStateException("Task is already complete");
            complete = true;
            exception = failure;
        }
        flushListeners();
    }

    /** Tells each waiting listener, if the task is complete. */
    public void flushListeners() {
        synchronized (lock) {
            if (!complete) return;
        }
        TaskListener listener;
        while ((listener = poll()) != null) listener.onComplete(this);
    }

    private TaskListener poll() {
        synchronized (lock) {
            return listeners.poll();
        }
    }
}
