// Stand-in for ExoPlayer's CeaDecoder buffer pool (package-private in the served library), whose output buffers app.task.SharedCallback returns.
package pooling;

import com.google.android.exoplayer2.decoder.OutputBuffer;

import java.util.ArrayDeque;

public final class PooledDecoder {
    public final ArrayDeque<PooledBuffer> availableBuffers = new ArrayDeque<>();

    /** An output buffer that goes back to its owner's pool when released. */
    public static final class PooledBuffer extends OutputBuffer {
        public final Owner<PooledBuffer> owner;
        public int flags;
        public Object content;

        public PooledBuffer(Owner<PooledBuffer> owner) {
            this.owner = owner;
        }

        @Override
        public void release() {
            owner.releaseOutputBuffer(this);
        }
    }
}
