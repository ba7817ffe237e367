// Stand-in for ExoPlayer's ProgressiveMediaPeriod under its renamed name (x5.y): what app.task.SingleArgRunnable kind 3 and DualArgTaskRunnable kind 4 read and set.
package x5;

import com.google.android.exoplayer2.extractor.SeekMap;

public final class y {
    /** Released. */
    public boolean T;
    /** The period's callback, asked to continue loading. */
    public d0_2.a_2 t;
    public SeekMap G;
    /** The stream's ICY headers, if any. */
    public Object u;
    public long H;
    /** The length of the stream, -1 when unknown. */
    public long N = -1;
    public boolean I;
    public int J;
    /** The listener told about the source (a z_2). */
    public Object j;
    /** Whether it is prepared. */
    public boolean y_2;

    public y(z_2 listener) {
        this.j = listener;
    }

    /** Finishes preparing once the seek map is known. */
    public void A() {
        y_2 = G != null;
    }
}
