// Stand-in for Firebase encoders' EncodingException under a renamed name.
package encoding;

public final class EncodingException extends RuntimeException {
    public EncodingException(String message) {
        super(message);
    }
}
