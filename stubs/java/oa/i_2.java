// Stand-in for Firebase Performance's PerfMetric message and its builder under their renamed names.
package oa;

/** The metric sent to the transport; holds a network request metric. */
public final class i_2 {
    public h_2 networkRequestMetric;

    /** A new builder. */
    public static a_2 H() {
        return new a_2();
    }

    /** Sets the message's network request metric. */
    public static void E(i_2 message, h_2 metric) {
        message.networkRequestMetric = metric;
    }

    public static final class a_2 {
        /** The message being built. */
        public i_2 e = new i_2();
        public boolean built;

        /** Copies the message before a change once it has been handed out. */
        public void p() {
            if (built) {
                i_2 copy = new i_2();
                copy.networkRequestMetric = e.networkRequestMetric;
                e = copy;
                built = false;
            }
        }
    }
}
