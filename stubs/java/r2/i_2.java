// Stand-in for ExoPlayer's DecoderCounters under its renamed name: a renderer's decoder counts.
package r2;

public final class i_2 {
    public int decoderInitCount;
    public int renderedOutputBufferCount;
}
