// Stand-in for the parts of ExoPlayer's MediaCodecUtil that app.task.CursorMapper names (private in the served library).
package codecs;

import java.util.regex.Pattern;

public final class CodecFinder {
    /** A codec profile/level string such as "avc1.64001f". */
    public static final Pattern CODEC_ID_PATTERN = Pattern.compile("^\\D?(\\d+)$");

    /** Scores a codec; codecs with higher scores are preferred. */
    public interface ScoreProvider {
        int getScore(Object codecInfo);
    }
}
