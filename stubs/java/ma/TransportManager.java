// Stand-in for Firebase Performance's TransportManager in the renamed package ma: keeps the metrics it is asked to log.
package ma;

import java.util.ArrayList;

import oa.PerfMetric;

public final class TransportManager {
    public final ArrayList<PerfMetric> metrics = new ArrayList<>();
    public final ArrayList<oa.ApplicationProcessState> states = new ArrayList<>();

    /** Logs the built metric with the app state it was taken in. */
    public synchronized void syncLog(PerfMetric.Builder builder, oa.ApplicationProcessState state) {
        // Nothing is sent; the metric is only kept.
        builder.built = true;
        metrics.add(builder.instance);
        states.add(state);
    }
}
