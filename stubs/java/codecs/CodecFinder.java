// Stand-in for the part of ExoPlayer's MediaCodecUtil that app.task.CursorMapper names (private in the served library).
package codecs;

public final class CodecFinder {
    /** Scores a codec; codecs with higher scores are preferred. */
    public interface ScoreProvider {
        int getScore(Object codecInfo);
    }
}
