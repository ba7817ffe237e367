// Stands in for firebase-perf's FirebasePerfUrlConnection (firebase-perf is not served): hands back the plain connection.
package com.google.firebase.perf.network;

public final class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {}

    /** Returns the connection uninstrumented. */
    public static Object instrument(Object connection) {
        // Unlike firebase-perf, no wrapping or timing.
        return connection;
    }
}
