// Stands in for the chat SDK's checked exception (internal.error.CrispException).
package im.crisp.client.internal.error;

public class CrispException extends Exception {

    public CrispException(String message, Throwable cause) {
        super(message, cause);
    }
}
