// Stand-in for Firebase Performance's RemoteConfigManager (not served): what a failed Remote Config fetch resets.
package com.google.firebase.perf.config;

import android.util.Log;

public final class RemoteConfigManager {
    public long lastFetchTimestampMs;

    /** A fetch failed: warn, and fetch again next time. */
    public static void b(RemoteConfigManager manager, Exception exception) {
        Log.w("FirebasePerformance", "Call to Remote Config failed: " + exception);
        manager.lastFetchTimestampMs = 0;
    }
}
