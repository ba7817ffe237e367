// Stand-in for Firebase Performance's AndroidMemoryReading under its renamed name.
package oa;

public final class b_2 {
    public final long clientTimeUs;
    public final int usedAppJavaHeapMemoryKb;

    public b_2(long clientTimeUs, int usedAppJavaHeapMemoryKb) {
        this.clientTimeUs = clientTimeUs;
        this.usedAppJavaHeapMemoryKb = usedAppJavaHeapMemoryKb;
    }
}
