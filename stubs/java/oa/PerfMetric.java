// Stand-in for Firebase Performance's PerfMetric message and its builder in the renamed package oa.
package oa;

/** The metric sent to the transport; holds a network request metric. */
public final class PerfMetric {
    public NetworkRequestMetric networkRequestMetric;

    /** A new builder. */
    public static Builder newBuilder() {
        return new Builder();
    }

    /** Sets the message's network request metric. */
    public static void setNetworkRequestMetric(PerfMetric message, NetworkRequestMetric metric) {
        message.networkRequestMetric = metric;
    }

    public static final class Builder {
        /** The message being built. */
        public PerfMetric instance = new PerfMetric();
        public boolean built;

        /** Copies the message before a change once it has been handed out. */
        public void copyOnWrite() {
            if (built) {
                PerfMetric copy = new PerfMetric();
                copy.networkRequestMetric = instance.networkRequestMetric;
                instance = copy;
                built = false;
            }
        }
    }
}
