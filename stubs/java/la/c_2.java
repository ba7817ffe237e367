// Stand-in for Firebase Performance's MemoryGaugeCollector under its renamed name: samples the Java heap in use.
package la;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class c_2 {
    public final Queue<oa.b_2> b = new ConcurrentLinkedQueue<>();

    /** A reading at the timer's time. */
    public oa.b_2 b(na.e_2 timer) {
        Runtime runtime = Runtime.getRuntime();
        return new oa.b_2(timer.micros, (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024));
    }
}
