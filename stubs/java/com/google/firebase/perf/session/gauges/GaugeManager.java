// Stand-in for Firebase Performance's GaugeManager (not served at a version this build takes): the gauge flushes it is asked for.
package com.google.firebase.perf.session.gauges;

import java.util.ArrayList;

import oa.ApplicationProcessState;

public final class GaugeManager {
    public final ArrayList<String> flushedSessions = new ArrayList<>();

    /** Flushes the gauges collected for a session in the given app state. */
    public static void a(GaugeManager manager, String sessionId, ApplicationProcessState state) {
        synchronized (manager) {
            // Only records the id; the real manager sends gauge data.
            manager.flushedSessions.add(sessionId + ":" + state);
        }
    }
}
