// Stands in for Crashlytics' AnalyticsEventLogger.
package analytics;

import android.os.Bundle;

/** Logs an analytics event. */
public interface EventLogger {
    void logEvent(Bundle bundle);
}
