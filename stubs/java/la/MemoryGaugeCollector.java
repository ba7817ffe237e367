// Stand-in for Firebase Performance's MemoryGaugeCollector in the renamed package la: samples the Java heap in use.
package la;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class MemoryGaugeCollector {
    public final Queue<oa.AndroidMemoryReading> memoryMetricReadings = new ConcurrentLinkedQueue<>();

    /** A reading at the timer's time. */
    public oa.AndroidMemoryReading syncCollectMemoryMetric(na.Timer timer) {
        Runtime runtime = Runtime.getRuntime();
        return new oa.AndroidMemoryReading(timer.micros, (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024));
    }
}
