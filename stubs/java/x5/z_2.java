// Stand-in for ExoPlayer's ProgressiveMediaPeriod.Listener under its renamed name.
package x5;

public interface z_2 {
    void y(long durationUs, boolean isSeekable, boolean isLive);
}
