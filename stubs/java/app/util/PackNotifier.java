// Stand-in for Play asset-delivery's listener notifier: told when a session's pack changes state.
package app.util;

public interface PackNotifier {
    void update(int sessionId, String packName);
}
