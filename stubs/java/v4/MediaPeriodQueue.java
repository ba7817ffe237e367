// Stand-in for ExoPlayer's MediaPeriodQueue in the renamed package v4 (package-private in the served library): the analytics collector it reports to.
package v4;

public final class MediaPeriodQueue {
    public final w4.AnalyticsCollector c;

    public MediaPeriodQueue(w4.AnalyticsCollector collector) {
        this.c = collector;
    }
}
