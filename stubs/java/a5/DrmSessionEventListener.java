// Stand-in for ExoPlayer's DrmSessionEventListener in the renamed package a5: two of its callbacks under their renamed names; the served EventDispatcher carries the window and period they are about.
package a5;

import com.google.android.exoplayer2.source.MediaSource;

public interface DrmSessionEventListener {
    void t(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId);

    void A(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId);
}
