// Stands in for Play Core's success listener completion (internal).
package tasks;

import sync.Awaiter;

/** On success, tells the awaiter on the executor. */
public final class SuccessCallback implements TaskListener {
    private final TaskExecutor executor;
    private final Awaiter awaiter;

    public SuccessCallback(TaskExecutor executor, Awaiter awaiter) {
        this.executor = executor;
        this.awaiter = awaiter;
    }

    @Override
    public void onComplete(PendingTask task) {
        if (task.isSuccessful()) executor.execute(() -> awaiter.onSuccess(task.getResult()));
    }
}
