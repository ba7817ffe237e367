// Stand-in for Play asset-delivery's pack exception, carrying the session id it failed for.
package app.util;

public final class PackException extends RuntimeException {
    public final int sessionId;

    public PackException(String message, int sessionId) {
        super(message);
        this.sessionId = sessionId;
    }
}
