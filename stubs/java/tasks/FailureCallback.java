// Stands in for Play Core's failure listener completion (internal).
package tasks;

import sync.Awaiter;

/** On failure, tells the awaiter on the executor. */
public final class FailureCallback implements TaskListener {
    private final TaskExecutor executor;
    private final Awaiter awaiter;

    public FailureCallback(TaskExecutor executor, Awaiter awaiter) {
        this.executor = executor;
        this.awaiter = awaiter;
    }

    @Override
    public void onComplete(PendingTask task) {
        if (!task.isSuccessful()) executor.execute(() -> awaiter.onFailure(task.exception));
    }
}
