// Stands in for Crashlytics' StackTraceTrimmingStrategy.
package crash;

/** Shortens a stack trace. */
public interface StackTraceTrimmer {
    StackTraceElement[] trim(StackTraceElement[] stackTrace);
}
