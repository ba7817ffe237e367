// Stand-in for Crashlytics' disabled breadcrumb source, analytics.AnalyticsBridge's default.
package breadcrumbs;

/** The source used until analytics is available: it gives no breadcrumbs. */
public final class DefaultBreadcrumbSource implements BreadcrumbSource {
}
