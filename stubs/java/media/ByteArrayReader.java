// Stands in for ExoPlayer's ParsableByteArray (its position and limit fields are not public in the served library).
package media;

/** Reads big-endian values from a byte array. */
public final class ByteArrayReader {
    public final byte[] data;
    public int position;
    public int limit;

    public ByteArrayReader(byte[] data) {
        this.data = data;
        limit = data.length;
    }

    public void setPosition(int position) {
        // ExoPlayer checks 0 <= position <= limit; this does not.
        this.position = position;
    }

    public int readUnsignedByte() {
        return data[position++] & 0xff;
    }

    public int readInt() {
        return readUnsignedByte() << 24 | readUnsignedByte() << 16 | readUnsignedByte() << 8 | readUnsignedByte();
    }

    public void readBytes(byte[] buffer, int offset, int length) {
        System.arraycopy(data, position, buffer, offset, length);
        position += length;
    }
}
