// Stands in for Play Core's TaskExecutors.
package tasks;

/** The executors task listeners can run on. */
public final class TaskExecutors {
    /** Runs the listener on the thread that completed the task. */
    public static final TaskExecutor IMMEDIATE = Runnable::run;

    private TaskExecutors() {
    }
}
