// Stand-in for ExoPlayer's ProgressiveMediaPeriod under its renamed name: what setting its seek map changes.
package x5;

public final class y {
    public b5.u_2 G;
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
