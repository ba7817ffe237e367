// Stand-in for Firebase Performance's CpuMetricReading under its renamed name.
package oa;

public final class e_2 {
    public final long clientTimeUs;
    public final long cpuTimeMs;

    public e_2(long clientTimeUs, long cpuTimeMs) {
        this.clientTimeUs = clientTimeUs;
        this.cpuTimeMs = cpuTimeMs;
    }
}
