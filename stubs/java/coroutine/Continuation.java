// Stands in for Kotlin's Continuation.
package coroutine;

/** Resumes a suspended computation with a result. */
public interface Continuation {
    void resume(Object result);

    Context getContext();
}
