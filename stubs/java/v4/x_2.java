// Stand-in for ExoPlayer's ExoPlayerImpl under its renamed name (its playback-info bookkeeping is private in the served library).
package v4;

import java.util.ArrayList;
import java.util.List;

public final class x_2 {
    /** Playback-info updates still outstanding. */
    public int r;
    public boolean s;
    public int t;
    public int u;
    public PlaybackInfo w = new PlaybackInfo(new z0_2());
    public int x;
    public long y;
    /** The media source holders, one a timeline. */
    public final List<a_2> j = new ArrayList<>();

    /** Takes the new playback info. */
    public void x(PlaybackInfo info, boolean positionDiscontinuity, int discontinuityReason, int timelineChangeReason,
                  int playWhenReadyChangeReason, boolean seekProcessed) {
        w = info;
    }

    /** A media source holder's snapshot: its timeline. */
    public static final class a_2 {
        public z0_2 b;
    }
}
