// Stand-in for ExoPlayer's Id3Decoder.NO_FRAMES_PREDICATE as the app's merged callback class app.task.CursorMapper provides it.
package metadata;

import app.task.CursorMapper;

public final class MetadataDecoder {
    /** Decodes no ID3 frames. */
    public static final CursorMapper NO_FRAMES = new CursorMapper(5);
}
