// Stand-in for Firebase Performance's PendingPerfEvent in the renamed package ma: a metric builder and the app state.
package ma;

public final class PendingPerfEvent {
    public final oa.PerfMetric.Builder perfMetricBuilder;
    public final oa.ApplicationProcessState appState;

    public PendingPerfEvent(oa.PerfMetric.Builder builder, oa.ApplicationProcessState state) {
        this.perfMetricBuilder = builder;
        this.appState = state;
    }
}
