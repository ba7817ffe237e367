// Stand-in for Firebase Performance's CpuGaugeCollector in the renamed package la: samples the process's CPU time.
package la;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class CpuGaugeCollector {
    public final Queue<oa.CpuMetricReading> cpuMetricReadings = new ConcurrentLinkedQueue<>();

    /** A reading at the timer's time. */
    public oa.CpuMetricReading syncCollectCpuMetric(na.Timer timer) {
        // Firebase reads user and system time from /proc; this returns elapsed CPU milliseconds.
        return new oa.CpuMetricReading(timer.micros, android.os.Process.getElapsedCpuTime());
    }
}
