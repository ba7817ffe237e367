// Stand-in for Crashlytics' handlers of deferred components; kind 2 is what analytics.AnalyticsBridge registers for the analytics connector.
package auth;

import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import analytics.AnalyticsBridge;
import analytics.AnalyticsEventListener;

public final class AuthObserver implements Deferred.DeferredHandler {
    public final Object target;
    public final int kind;

    public AuthObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Kind 2: once the connector is there, listens to its events: Crashlytics-origin events go to
     * the bridge's event logger, the others are kept in its breadcrumb list by name.
     */
    @Override
    public void handle(Provider provider) {
        AnalyticsBridge bridge = (AnalyticsBridge) target;
        AnalyticsConnector connector = (AnalyticsConnector) provider.get();
        AnalyticsEventListener listener = new AnalyticsEventListener();
        listener.crashlyticsLogger = (name, params) -> bridge.analyticsEventLogger.logEvent(params);
        listener.defaultLogger = (name, params) -> bridge.breadcrumbEventReceiver.add(name);
        connector.registerAnalyticsConnectorListener("clx", listener);
    }
}
