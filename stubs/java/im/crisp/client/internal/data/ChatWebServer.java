// Stands in for the chat SDK's web side on loopback: the chat server stand-in's helpdesk pages, signed upload URLs, uploaded files and avatar images (image.crisp.chat).
package im.crisp.client.internal.data;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/** An HTTP server on 127.0.0.1 at a free port, answering from the ChatServer's data. */
public final class ChatWebServer {

    private static ChatWebServer instance;

    private final HttpServer server;
    /** Signs the upload URLs it hands out. */
    private final byte[] key = new byte[32];
    private final java.util.List<String> requests = new java.util.concurrent.CopyOnWriteArrayList<>();

    private ChatWebServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        new SecureRandom().nextBytes(key);
        server.createContext("/helpdesk/", this::helpdesk);
        server.createContext("/upload/", this::upload);
        server.createContext("/files/", this::file);
        server.createContext("/avatar/", this::avatar);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            final Thread thread = new Thread(runnable, "crisp-web");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        // The chat SDK's image base (its avatars) points here while the stand-in runs.
        System.setProperty("crisp.image.base", getBaseUrl() + "/");
    }

    public static synchronized ChatWebServer getInstance() {
        if (instance == null) {
            try {
                instance = new ChatWebServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    /** "http://127.0.0.1:port" */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Where an authorized upload is PUT: /upload/{id}?signature=... */
    URL signedUploadUrl(String id) {
        return url("/upload/" + id + "?signature=" + sign("/upload/" + id));
    }

    /** Where an uploaded file is served. */
    URL fileUrl(String id, String name) {
        try {
            return url("/files/" + id + "/" + URLEncoder.encode(name, "UTF-8").replace("+", "%20"));
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private URL url(String path) {
        try {
            return new URL(getBaseUrl() + path);
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
    }

    private String sign(String path) {
        try {
            final Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            final StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(path.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** PUT /upload/{id}?signature=...: 200 when signed, authorized and within the size limit; 403 or 413 else. */
    private void upload(HttpExchange exchange) throws IOException {
        final String path = exchange.getRequestURI().getPath();
        final String query = exchange.getRequestURI().getQuery();
        final byte[] body = readAll(exchange.getRequestBody());
        final int status;
        if (!"PUT".equals(exchange.getRequestMethod()) || query == null || !query.equals("signature=" + sign(path))) {
            status = 403;
        } else {
            status = ChatServer.getInstance().storeUpload(path.substring("/upload/".length()), body,
                    exchange.getRequestHeaders().getFirst("Content-Type"));
        }
        reply(exchange, status, "text/plain", new byte[0]);
    }

    /** GET /files/{id}/{name}: an uploaded file. */
    private void file(HttpExchange exchange) throws IOException {
        final String[] parts = exchange.getRequestURI().getPath().split("/");
        final ChatServer.StoredFile file = parts.length == 4 ? ChatServer.getInstance().getFile(parts[2]) : null;
        if (file == null) {
            reply(exchange, 404, "text/plain", new byte[0]);
        } else {
            reply(exchange, 200, file.getType(), file.getBytes());
        }
    }

    /** GET /avatar/{website|operator}/{id}/{px}/: a px-square picture in the colour the server gives it, or 404. */
    private void avatar(HttpExchange exchange) throws IOException {
        final String[] parts = exchange.getRequestURI().getPath().split("/");
        final Integer color = parts.length == 5 ? ChatServer.getInstance().avatarColor(parts[2], parts[3]) : null;
        if (color == null) {
            reply(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        final int size = Integer.parseInt(parts[4]);
        final BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                image.setRGB(x, y, color);
            }
        }
        final ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        reply(exchange, 200, "image/png", png.toByteArray());
    }

    private static byte[] readAll(InputStream in) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** GET /helpdesk/{website}: the article list; GET /helpdesk/{website}/{locale}/article/{slug}: an article. */
    private void helpdesk(HttpExchange exchange) throws IOException {
        final String[] parts = exchange.getRequestURI().getPath().split("/");
        final String page;
        if (parts.length == 3) {
            page = ChatServer.getInstance().helpdeskIndex(parts[2]);
        } else if (parts.length == 6 && parts[4].equals("article")) {
            page = ChatServer.getInstance().helpdeskArticle(parts[2], parts[3], parts[5]);
        } else {
            page = null;
        }
        reply(exchange, page != null ? 200 : 404, "text/html; charset=utf-8",
                (page != null ? page : "<h1>Not found</h1>").getBytes(StandardCharsets.UTF_8));
    }

    /** The paths requested so far, each as "METHOD /path". */
    public java.util.List<String> getRequests() {
        return new java.util.ArrayList<>(requests);
    }

    static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        instance.requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
