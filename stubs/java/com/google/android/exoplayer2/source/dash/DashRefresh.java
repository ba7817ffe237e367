// Stand-in for the refresh lambda of ExoPlayer's DashMediaSource (its renamed F()), which the served library keeps package-private.
package com.google.android.exoplayer2.source.dash;

public final class DashRefresh {
    private DashRefresh() {
    }

    /** Reloads the source's manifest, as its refresh runnable does. */
    public static void F(DashMediaSource source) {
        source.onDashManifestRefreshRequested();
    }
}
