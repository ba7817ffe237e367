package app.util2;

/**
 * Three callbacks, none with arguments or a return value.
 */
public interface LifecycleListener {
    void onDestroy();

    void onStart();

    void onStop();
}
