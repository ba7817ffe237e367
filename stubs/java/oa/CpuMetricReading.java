// Stand-in for Firebase Performance's CpuMetricReading in the renamed package oa.
package oa;

public final class CpuMetricReading {
    public final long clientTimeUs;
    public final long cpuTimeMs;

    public CpuMetricReading(long clientTimeUs, long cpuTimeMs) {
        this.clientTimeUs = clientTimeUs;
        this.cpuTimeMs = cpuTimeMs;
    }
}
