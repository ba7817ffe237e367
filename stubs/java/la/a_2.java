// Stand-in for Firebase Performance's CpuGaugeCollector under its renamed name: samples the process's CPU time.
package la;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class a_2 {
    public final Queue<oa.e_2> a = new ConcurrentLinkedQueue<>();

    /** A reading at the timer's time. */
    public oa.e_2 b(na.e_2 timer) {
        return new oa.e_2(timer.micros, android.os.Process.getElapsedCpuTime());
    }
}
