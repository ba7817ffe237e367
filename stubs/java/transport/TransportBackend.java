// Stand-in for datatransport's CCT backend as app.task.SharedCallback sends through it: read timeout, the served JSON encoder, request and response.
package transport;

import com.google.firebase.encoders.DataEncoder;

import java.net.URL;

public final class TransportBackend {
    public final DataEncoder encoder;
    public final int readTimeout;

    public TransportBackend(DataEncoder encoder, int readTimeout) {
        this.encoder = encoder;
        this.readTimeout = readTimeout;
    }

    /** A batch of events to send: where, with which key, and the body to encode. */
    public static final class HttpRequest {
        public final URL url;
        public final String apiKey;
        public final Object body;

        public HttpRequest(URL url, Object body, String apiKey) {
            this.url = url;
            this.body = body;
            this.apiKey = apiKey;
        }
    }

    /** The status, the redirect if any, and how long to wait before the next request. */
    public static final class HttpResponse {
        public final int code;
        public final URL redirectUrl;
        public final long nextRequestMillis;

        public HttpResponse(int code, URL redirectUrl, long nextRequestMillis) {
            this.code = code;
            this.redirectUrl = redirectUrl;
            this.nextRequestMillis = nextRequestMillis;
        }
    }
}
