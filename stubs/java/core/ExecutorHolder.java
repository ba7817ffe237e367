// Stand-in for Crashlytics' shared executor for task continuations.
package core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorHolder {
    public static final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "crashlytics-continuation");
        thread.setDaemon(true);
        return thread;
    });
}
