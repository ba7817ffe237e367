// Stand-in for Crashlytics' controller: the executor its background work runs on, and the settings it was initialised with.
package core;

import java.util.concurrent.Executor;

import settings.SettingsProvider;

public final class CrashlyticsController {
    public final Executor executor;
    public volatile SettingsProvider settings;

    public CrashlyticsController(Executor executor) {
        this.executor = executor;
    }
}
