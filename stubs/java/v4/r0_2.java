// Stand-in for ExoPlayer's PlaylistTimeline under its renamed name: the timelines of the playlist's items.
package v4;

public final class r0_2 extends z0_2 {
    public final z0_2[] i;

    public r0_2(z0_2... timelines) {
        this.i = timelines;
    }

    @Override
    public boolean o() {
        return i.length == 0;
    }
}
