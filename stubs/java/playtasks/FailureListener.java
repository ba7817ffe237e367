// Stands in for Play Core's OnFailureListener.
package playtasks;

/** Told when a task fails. */
public interface FailureListener {
    void onFailure(Exception exception);
}
