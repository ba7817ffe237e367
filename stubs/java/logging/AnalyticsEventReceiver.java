// Stand-in for Crashlytics' AnalyticsEventReceiver: where analytics.AnalyticsEventListener hands an event.
package logging;

import android.os.Bundle;

public interface AnalyticsEventReceiver {
    void onEvent(String name, Bundle params);
}
