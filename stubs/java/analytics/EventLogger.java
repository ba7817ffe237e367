// Stand-in for Crashlytics' AnalyticsEventLogger as app.util2.ViewFinder implements it and analytics.AnalyticsBridge holds it.
package analytics;

import android.os.Bundle;

public interface EventLogger {
    void logEvent(Bundle params);
}
