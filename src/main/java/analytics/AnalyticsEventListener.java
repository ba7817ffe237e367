/*
 * Routes analytics connector messages to one of two receivers. Each message is logged at verbose
 * level when the FirebaseCrashlytics tag allows it, messages without a "name" extra are dropped,
 * and the origin in the event's params picks crashlyticsLogger or defaultLogger.
 */
package analytics;

import android.os.Bundle;
import android.util.Log;

import java.util.Locale;

import com.google.firebase.analytics.connector.AnalyticsConnector;

import logging.AnalyticsEventReceiver;

/** Forwards analytics events to a receiver chosen by the event's origin. */
public final class AnalyticsEventListener implements AnalyticsConnector.AnalyticsConnectorListener {

    public AnalyticsEventReceiver defaultLogger;
    public AnalyticsEventReceiver crashlyticsLogger;

    @Override
    public final void onMessageTriggered(int id, Bundle extras) {
        String message = String.format(Locale.US, "Analytics listener received message. ID: %d, Extras: %s",
                Integer.valueOf(id), extras);
        if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
            Log.v("FirebaseCrashlytics", message, null);
        }
        String name = extras.getString("name");
        if (name != null) {
            Bundle params = extras.getBundle("params");
            // A missing params bundle becomes an empty one, so the origin check and the receiver
            // never get null.
            if (params == null) {
                params = new Bundle();
            }
            AnalyticsEventReceiver receiver;
            // Origin "clx" goes to crashlyticsLogger and any other or absent origin to
            // defaultLogger; e.g. name "purchase" with _o="clx" calls
            // crashlyticsLogger.onEvent("purchase", params). A null receiver drops the event.
            if ("clx".equals(params.getString("_o"))) {
                receiver = crashlyticsLogger;
            } else {
                receiver = defaultLogger;
            }
            if (receiver != null) {
                receiver.onEvent(name, params);
            }
        }
    }
}
