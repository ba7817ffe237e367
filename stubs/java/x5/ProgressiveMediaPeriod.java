// Stand-in for ExoPlayer's ProgressiveMediaPeriod and its Listener (package-private in the served library) in the renamed package x5: what app.task.SingleArgRunnable kind 3 and DualArgTaskRunnable kind 4 read and set.
package x5;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.source.SequenceableLoader;

public final class ProgressiveMediaPeriod implements SequenceableLoader {
    /** Told the duration and seekability once the seek map is known. */
    public interface Listener {
        void onSourceInfoRefreshed(long durationUs, boolean isSeekable, boolean isLive);
    }

    /** Released. */
    public boolean T;
    /** The period's callback, asked to continue loading. */
    public SequenceableLoader.Callback<ProgressiveMediaPeriod> t;
    public SeekMap G;
    /** The stream's ICY headers, if any. */
    public Object u;
    public long H;
    /** The length of the stream, -1 when unknown. */
    public long N = -1;
    public boolean I;
    public int J;
    /** The listener told about the source (a Listener). */
    public Object j;
    /** Whether it is prepared. */
    public boolean y_2;

    public ProgressiveMediaPeriod(Listener listener) {
        this.j = listener;
    }

    /** Finishes preparing once the seek map is known. */
    public void A() {
        // ExoPlayer also waits for track formats, builds tracks and calls onPrepared.
        y_2 = G != null;
    }

    @Override
    public long getBufferedPositionUs() {
        return C.TIME_END_OF_SOURCE;
    }

    @Override
    public long getNextLoadPositionUs() {
        return C.TIME_END_OF_SOURCE;
    }

    @Override
    public boolean continueLoading(long positionUs) {
        return false;
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public void reevaluateBuffer(long positionUs) {
    }
}
