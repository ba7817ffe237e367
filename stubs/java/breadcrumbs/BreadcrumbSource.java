// Stand-in for Crashlytics' BreadcrumbSource, the type analytics.AnalyticsBridge holds.
package breadcrumbs;

/** A source of breadcrumbs for crash reports. */
public interface BreadcrumbSource {
}
