// Stand-in for datatransport CCT's parsed log response: how long the server asks the client to wait.
package responses;

public final class ParsedResponse {
    public final long nextRequestWaitMillis;

    public ParsedResponse(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }
}
