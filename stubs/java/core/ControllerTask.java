// Stand-in for Crashlytics' background initialisation of a controller with its settings.
package core;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Callable;

import settings.SettingsProvider;

/**
 * Only stores the settings and returns a finished task; Crashlytics' real initialisation does
 * more.
 */
public final class ControllerTask implements Callable<Task<Void>> {
    public final CrashlyticsController controller;
    public final SettingsProvider settings;

    public ControllerTask(CrashlyticsController controller, SettingsProvider settings) {
        this.controller = controller;
        this.settings = settings;
    }

    @Override
    public Task<Void> call() {
        controller.settings = settings;
        return Tasks.forResult(null);
    }
}
