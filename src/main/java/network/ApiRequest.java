/*
 * Sends a form-encoded POST and hands back the HTTP status and the JSON body. A Builder collects
 * the url, headers and body parameters. send copies them, runs post on a shared thread pool, then
 * posts the Response to the main looper for the Callback. Each failure becomes a value rather than
 * an exception: status 0 with an empty object when the connection fails, and an empty object when
 * the body is missing or is not a JSON object.
 */
package network;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** A form POST to the shop API, sent off the main thread; the answer comes back on the main thread. */
public final class ApiRequest<T> {

    /** The shop API base; the system property "pazar.api.base" points it elsewhere (the stand-in). */
    public static String BASE_URL = System.getProperty("pazar.api.base", "https://api.shop.example/mainApi/v1/");

    /** The base uploaded images' names are appended to; the system property "pazar.uploads.base" points it elsewhere. */
    public static String UPLOADS_URL = System.getProperty("pazar.uploads.base", "https://shop.example/public/uploads/");

    /**
     * A cached pool reuses idle threads and creates a new one whenever every existing thread is
     * busy, so concurrent requests never wait in a queue.
     */
    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /** Receives the HTTP status (0 when no answer came) and the JSON body (empty when there was none). */
    public interface Callback {
        void onResponse(int statusCode, JSONObject body);
    }

    /**
     * Collects one request's settings; nothing is sent until an ApiRequest built from it calls
     * send.
     */
    public static final class Builder<T> {
        final String url;
        /**
         * A LinkedHashMap keeps headers in the order they were added, and adding the same name
         * twice keeps only the last value.
         */
        final Map<String, String> headers = new LinkedHashMap<>();
        /**
         * A public, mutable HashMap that callers fill directly; its iteration order, and so the
         * order of fields in the form, is unspecified.
         */
        public Map<String, String> bodyParameters = new HashMap<>();

        public Builder(String url) {
            this.url = url;
        }

        public Builder<T> addHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    private final Builder<T> builder;

    public ApiRequest(Builder<T> builder) {
        this.builder = builder;
    }

    /**
     * Copies the url, headers and body before leaving the calling thread, so changes made to the
     * Builder after send do not affect the request already in flight.
     */
    public void send(Callback callback) {
        final String url = builder.url;
        final Map<String, String> headers = new LinkedHashMap<>(builder.headers);
        final Map<String, String> body = new HashMap<>(builder.bodyParameters);
        EXECUTOR.execute(() -> {
            Response response = post(url, headers, body);
            // A new Handler bound to the main looper runs the callback on the main thread, where
            // views can be touched.
            new Handler(Looper.getMainLooper()).post(() -> callback.onResponse(response.status, response.body));
        });
    }

    static final class Response {
        final int status;
        final JSONObject body;

        Response(int status, JSONObject body) {
            this.status = status;
            this.body = body;
        }
    }

    /** Posts the form and reads the answer; blocks, so it runs on a worker thread. */
    static Response post(String url, Map<String, String> headers, Map<String, String> params) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connect and read timeouts of 15 and 30 seconds; reaching either one throws an
            // IOException, which becomes status 0.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            // Custom headers are set after the defaults, and setRequestProperty replaces an
            // existing value, so a caller's Accept or Content-Type wins.
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            // try-with-resources closes the output stream, ending the body before getResponseCode
            // waits for the answer.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(encode(params).getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            // Any status of 400 or above is read from the error stream, which may be null; parse
            // turns a null stream into an empty object.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new Response(status, parse(in));
        } catch (IOException e) {
            // Any IOException, including an unreachable host or a timeout, becomes status 0 with
            // an empty body, so callers must treat 0 as a case of its own.
            return new Response(0, new JSONObject());
        } finally {
            // Runs on success and on failure, freeing the connection once the body has been read.
            if (connection != null) connection.disconnect();
        }
    }

    /**
     * Builds key=value pairs joined with '&', each side URL-encoded as UTF-8; for example {q: "a
     * b"} becomes "q=a+b", and a null value becomes "q=".
     */
    static String encode(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // The separator is added only before the second and later pairs, so an empty map gives
            // an empty body.
            if (form.length() > 0) form.append('&');
            form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
        }
        return form.toString();
    }

    static JSONObject parse(InputStream in) throws IOException {
        // Returns an empty object when there is no stream to read, for example an error status
        // with no error body.
        if (in == null) return new JSONObject();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // read returns -1 at the end of the stream, which ends the loop; with a non-empty buffer,
        // read blocks until it has at least one byte, so it does not return 0 before then.
        for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        in.close();
        try {
            // Decodes the bytes as UTF-8; a body that is a JSON array, empty or not JSON throws
            // JSONException and becomes an empty object. For example, "[1]" yields {}.
            return new JSONObject(bytes.toString("UTF-8"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
