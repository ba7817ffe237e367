/*
 * Wires deferred analytics to breadcrumbs: the constructor installs a DefaultBreadcrumbSource, an
 * empty receiver list and a ViewFinder event logger, then registers AuthObserver(this, 2) to run
 * once the connector is available. The Deferred must be an OptionalProvider, or the cast throws
 * ClassCastException.
 */
package analytics;

import java.util.ArrayList;

import auth.AuthObserver;

import breadcrumbs.BreadcrumbSource;
import breadcrumbs.DefaultBreadcrumbSource;

import components.OptionalProvider;

import com.google.firebase.analytics.connector.AnalyticsConnector;

import com.google.firebase.inject.Deferred;


import app.util.ViewFinder;

public final class AnalyticsBridge {

  public final ArrayList breadcrumbEventReceiver;
  public volatile BreadcrumbSource bridgeReceiver;
  public volatile EventLogger analyticsEventLogger;

  public AnalyticsBridge(Deferred<AnalyticsConnector> deferredAnalyticsProvider) {
    this.bridgeReceiver = new DefaultBreadcrumbSource();
    this.breadcrumbEventReceiver = new ArrayList<>();
    this.analyticsEventLogger = new ViewFinder();
    ((OptionalProvider) deferredAnalyticsProvider).whenAvailable(new AuthObserver(this, 2));
  }
}
