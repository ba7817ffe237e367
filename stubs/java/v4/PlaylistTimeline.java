// Stand-in for ExoPlayer's PlaylistTimeline in the renamed package v4: the timelines of the playlist's items.
package v4;

public final class PlaylistTimeline extends Timeline {
    public final Timeline[] i;

    public PlaylistTimeline(Timeline... timelines) {
        this.i = timelines;
    }

    @Override
    public boolean o() {
        return i.length == 0;
    }
}
