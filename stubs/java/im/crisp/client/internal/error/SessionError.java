// Stands in for the chat SDK's session error (internal.error.SessionError), e.g. "no_session".
package im.crisp.client.internal.error;

public final class SessionError extends CrispException {

    public SessionError(String message) {
        super(message, null);
    }
}
