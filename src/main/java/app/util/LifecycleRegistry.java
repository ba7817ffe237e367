/*
 * Contract for adding and removing LifecycleListener callbacks on a lifecycle source.
 */
package app.util;

public interface LifecycleRegistry {
    void addListener(LifecycleListener lifecycleListener);

    void removeListener(LifecycleListener lifecycleListener);
}
