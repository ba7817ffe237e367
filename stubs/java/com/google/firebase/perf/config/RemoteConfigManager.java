// Stand-in for Firebase Performance's RemoteConfigManager (not served at a version this build takes): its fetch-failure handling.
package com.google.firebase.perf.config;

import android.util.Log;

public final class RemoteConfigManager {
    public volatile Exception lastFetchFailure;

    /** A Remote Config fetch failed: keep the cached values, remember and log the failure. */
    public static void b(RemoteConfigManager manager, Exception exception) {
        manager.lastFetchFailure = exception;
        Log.w("FirebasePerformance", "Call to Remote Config failed", exception);
    }
}
