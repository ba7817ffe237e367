// Stand-in for ExoPlayer's AnalyticsCollector in the renamed package w4, with the media-period queue tracker that app.task.ArgsRunnable updates (private in the served library).
package w4;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource.MediaPeriodId;
import com.google.common.collect.ImmutableList;

import java.util.HashMap;

public final class AnalyticsCollector {
    public final MediaPeriodQueueTracker g = new MediaPeriodQueueTracker();
    public final Player j;

    public AnalyticsCollector(Player player) {
        this.j = player;
    }

    /** The player's queue of media periods, as far as analytics needs it. */
    public static final class MediaPeriodQueueTracker {
        public final Timeline.Period a = new Timeline.Period();
        public ImmutableList<MediaPeriodId> b = ImmutableList.of();
        /** The timeline each known period was last seen in. */
        public final HashMap<MediaPeriodId, Timeline> c = new HashMap<>();
        /** The period the player is in now. */
        public MediaPeriodId d;
        /** The period being played. */
        public MediaPeriodId e;
        /** The period being read. */
        public MediaPeriodId f;

        /** The queue's entry for the period the player is in, or null. */
        public static MediaPeriodId b(Player player, ImmutableList<MediaPeriodId> queue, MediaPeriodId playing, Timeline.Period period) {
            Timeline timeline = player.getCurrentTimeline();
            if (timeline.isEmpty()) {
                return null;
            }
            Object uid = timeline.getPeriod(player.getCurrentPeriodIndex(), period, true).uid;
            // Matches on period uid only; ExoPlayer also compares ad group and ad indices.
            for (MediaPeriodId id : queue) {
                if (id.periodUid.equals(uid)) {
                    return id;
                }
            }
            return playing != null && playing.periodUid.equals(uid) ? playing : null;
        }

        /** Records the timeline for every known period that it holds. */
        public void d(Timeline timeline) {
            c.clear();
            for (MediaPeriodId id : b) {
                put(id, timeline);
            }
            put(d, timeline);
            put(e, timeline);
            put(f, timeline);
        }

        private void put(MediaPeriodId id, Timeline timeline) {
            // Drops periods absent from timeline; ExoPlayer keeps their earlier timeline instead.
            if (id != null && timeline.getIndexOfPeriod(id.periodUid) != C.INDEX_UNSET) {
                c.put(id, timeline);
            }
        }
    }
}
