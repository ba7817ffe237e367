// Stand-in for ExoPlayer's decoder OutputBuffer and its Owner under renamed names (the pooled subtitle buffers are package-private in the served library).
package decoding;

public class OutputBuffer {
    /** Takes a buffer back once its user is done with it. */
    public interface Owner {
        void returnToPool(OutputBuffer buffer);
    }
}
