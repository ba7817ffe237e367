/*
 * Callback contract for a component's start, stop and destroy lifecycle events.
 */
package app.util;

public interface LifecycleListener {
    void onDestroy();

    void onStart();

    void onStop();
}
