// Stand-in for Firebase Performance's AndroidMemoryReading in the renamed package oa.
package oa;

public final class AndroidMemoryReading {
    public final long clientTimeUs;
    public final int usedAppJavaHeapMemoryKb;

    public AndroidMemoryReading(long clientTimeUs, int usedAppJavaHeapMemoryKb) {
        this.clientTimeUs = clientTimeUs;
        this.usedAppJavaHeapMemoryKb = usedAppJavaHeapMemoryKb;
    }
}
