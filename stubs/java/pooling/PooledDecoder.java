// Stand-in for ExoPlayer's CeaDecoder under a renamed name: its pool of free output buffers.
package pooling;

import java.util.ArrayDeque;

import decoding.OutputBuffer;

public final class PooledDecoder {
    public final ArrayDeque<PooledBuffer> availableBuffers = new ArrayDeque<>();

    /** A decoded subtitle buffer: its flags and content. */
    public static final class PooledBuffer extends OutputBuffer {
        public int flags;
        public Object content;
    }
}
