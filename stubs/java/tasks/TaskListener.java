// Stands in for Play Core's task completion listener (internal).
package tasks;

/** Told once its task is complete. */
public interface TaskListener {
    void onComplete(PendingTask task);
}
