// Stand-in for Crashlytics' SettingsProvider, the settings that its background initialisation uses.
package settings;

public interface SettingsProvider {
}
