// Stand-in for Crashlytics' runnable that runs a task-returning callable and completes a TaskCompletionSource with its outcome.
package core;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;

public final class TaskCompletingRunnable implements Runnable {
    public final Callable<? extends Task> callable;
    public final TaskCompletionSource source;

    public TaskCompletingRunnable(Callable<? extends Task> callable, TaskCompletionSource source) {
        this.callable = callable;
        this.source = source;
    }

    @Override
    public void run() {
        try {
            callable.call().addOnCompleteListener(Runnable::run, task -> {
                if (task.isSuccessful()) {
                    source.trySetResult(task.getResult());
                } else {
                    source.trySetException(task.getException());
                }
            });
        } catch (Exception e) {
            source.trySetException(e);
        }
    }
}
