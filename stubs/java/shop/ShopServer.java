// Stands in for the shop's HTTP API (https://api.shop.example/mainApi/v1/): a loopback server answering from stubs/data/shop.json and per-user state.
package shop;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The shop API on 127.0.0.1 at a free port. Each area of the API registers its endpoints by name (see
 * Areas); an endpoint registered with {@link #userEndpoint} answers 401 unless the request carries
 * "Authorization: Bearer &lt;token&gt;" of a known user. Every call is recorded for tests.
 */
public final class ShopServer {

    /** Answers one call. */
    public interface Endpoint {
        Reply handle(Call call) throws Exception;
    }

    /** One request: its endpoint, form parameters, headers and the user its token names (or null). */
    public static final class Call {
        public final String endpoint;
        public final Map<String, String> params;
        public final Map<String, String> headers;
        public final ShopUser user;
        public final ShopServer server;

        Call(String endpoint, Map<String, String> params, Map<String, String> headers, ShopUser user, ShopServer server) {
            this.endpoint = endpoint;
            this.params = params;
            this.headers = headers;
            this.user = user;
            this.server = server;
        }

        public String param(String name) {
            return params.get(name);
        }

        public int intParam(String name, int otherwise) {
            try {
                return (int) Double.parseDouble(params.get(name));
            } catch (RuntimeException e) {
                return otherwise;
            }
        }

        public double doubleParam(String name, double otherwise) {
            try {
                return Double.parseDouble(params.get(name));
            } catch (RuntimeException e) {
                return otherwise;
            }
        }
    }

    /** An HTTP status and a JSON body. */
    public static final class Reply {
        public final int status;
        public final JSONObject body;

        public Reply(int status, JSONObject body) {
            this.status = status;
            this.body = body;
        }

        public static Reply ok(JSONObject body) {
            return new Reply(200, body);
        }

        public static Reply error(int status, String message) {
            try {
                return new Reply(status, new JSONObject().put("message", message));
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public final ShopData data;
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private final Set<String> userOnly = Collections.synchronizedSet(new HashSet<>());
    private final Map<String, ShopUser> users = new ConcurrentHashMap<>();
    private final List<Call> calls = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer http;

    private ShopServer(ShopData data) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/mainApi/v1/", this::serveApi);
        http.createContext("/images/", this::serveImage);
        http.start();
    }

    /** Starts a server with the data file stubs/data/shop.json and every area's endpoints. */
    public static ShopServer start() {
        try {
            ShopServer server = new ShopServer(ShopData.load(new File("stubs/data/shop.json")));
            Areas.install(server);
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        http.stop(0);
    }

    public String origin() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The API base the app is pointed at. */
    public String baseUrl() {
        return origin() + "mainApi/v1/";
    }

    /** The served address of an image named in the data file. */
    public String image(String name) {
        return origin() + "images/" + name;
    }

    public void endpoint(String name, Endpoint endpoint) {
        endpoints.put(name, endpoint);
        userOnly.remove(name);
    }

    /** An endpoint for a signed-in user: without a valid token it answers 401. */
    public void userEndpoint(String name, Endpoint endpoint) {
        endpoints.put(name, endpoint);
        userOnly.add(name);
    }

    /** Signs up a user with a fresh token. */
    public ShopUser addUser(String name, String mobile) {
        ShopUser user = new ShopUser(UUID.randomUUID().toString(), name, mobile);
        users.put(user.token, user);
        return user;
    }

    public ShopUser user(String token) {
        return token == null ? null : users.get(token);
    }

    /** The user signed up with the mobile number, or null. */
    public ShopUser userByMobile(String mobile) {
        for (ShopUser user : users.values()) {
            if (user.mobile.equals(mobile)) return user;
        }
        return null;
    }

    public void removeUser(ShopUser user) {
        users.remove(user.token);
    }

    /** The calls made so far, oldest first. */
    public List<Call> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    /** The last call to the endpoint, or null. */
    public Call lastCall(String endpoint) {
        List<Call> all = calls();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).endpoint.equals(endpoint)) return all.get(i);
        }
        return null;
    }

    private void serveApi(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String endpoint = exchange.getRequestURI().getPath().substring("/mainApi/v1/".length());
            Map<String, String> params = parseForm(read(exchange.getRequestBody()));
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) params.putAll(parseForm(query));
            Map<String, String> headers = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
                headers.put(header.getKey().toLowerCase(), header.getValue().get(0));
            }
            String authorization = headers.get("authorization");
            ShopUser user = authorization != null && authorization.startsWith("Bearer ")
                    ? user(authorization.substring(7).trim()) : null;
            Call call = new Call(endpoint, params, headers, user, this);
            calls.add(call);
            Endpoint handler = endpoints.get(endpoint);
            if (handler == null) {
                reply = Reply.error(404, "No such endpoint: " + endpoint);
            } else if (user == null && userOnly.contains(endpoint)) {
                reply = Reply.error(401, "Unauthenticated.");
            } else if (user != null) {
                synchronized (user) {
                    reply = handler.handle(call);
                }
            } else {
                reply = handler.handle(call);
            }
        } catch (Exception e) {
            reply = Reply.error(500, String.valueOf(e));
        }
        byte[] body = reply.body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void serveImage(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/images/".length());
        byte[] png = data.placeholderImage(name);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(png);
        }
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        return bytes.toString("UTF-8");
    }

    static Map<String, String> parseForm(String form) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }
}
