// Stand-in for ExoPlayer's ExoPlayerImpl in the renamed package v4 (its playback-info bookkeeping is private in the served library).
package v4;

import java.util.ArrayList;
import java.util.List;

public final class ExoPlayerImpl {
    /** Playback-info updates still outstanding. */
    public int r;
    public boolean s;
    public int t;
    public int u;
    public PlaybackInfo w = new PlaybackInfo(new Timeline());
    public int x;
    public long y;
    /** The media source holders, one a timeline. */
    public final List<MediaSourceHolderSnapshot> j = new ArrayList<>();

    /** Takes the new playback info. */
    public void x(PlaybackInfo info, boolean positionDiscontinuity, int discontinuityReason, int timelineChangeReason,
                  int playWhenReadyChangeReason, boolean seekProcessed) {
        // Only stores info; ExoPlayer's version also notifies listeners.
        w = info;
    }

    /** A media source holder's snapshot: its timeline. */
    public static final class MediaSourceHolderSnapshot {
        public Timeline b;
    }
}
