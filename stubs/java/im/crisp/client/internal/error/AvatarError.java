// Stands in for the chat SDK's avatar loading error (internal.error.AvatarError).
package im.crisp.client.internal.error;

public final class AvatarError extends CrispException {

    public AvatarError(String message) {
        super(message, null);
    }

    public AvatarError(Throwable cause) {
        super(String.valueOf(cause.getMessage()), cause);
    }
}
