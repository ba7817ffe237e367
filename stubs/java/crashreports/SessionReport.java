// Stand-in for Crashlytics' report-with-session-id, the value app.task.TaskCallback completes its task with.
package crashreports;

/** A crash report together with the session it belongs to. */
public final class SessionReport {
}
