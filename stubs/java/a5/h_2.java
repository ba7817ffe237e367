// Stand-in for ExoPlayer's DrmSessionEventListener and its EventDispatcher under their renamed names.
package a5;

import com.google.android.exoplayer2.source.MediaSource;

public interface h_2 {
    void t(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId);

    void A(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId);

    /** The window and period the events are about. */
    final class a_2 {
        public final int a;
        public final MediaSource.MediaPeriodId b;

        public a_2(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
            this.a = windowIndex;
            this.b = mediaPeriodId;
        }
    }
}
