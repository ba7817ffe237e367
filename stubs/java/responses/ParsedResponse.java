// Stand-in for datatransport's CCT LogResponse under a renamed name: how long to wait before the next upload.
package responses;

public final class ParsedResponse {
    public final long nextRequestWaitMillis;

    public ParsedResponse(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }
}
