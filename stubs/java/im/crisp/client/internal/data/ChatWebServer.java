// Stands in for the chat SDK's web side on loopback: the helpdesk pages of the chat server stand-in's websites.
package im.crisp.client.internal.data;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

/** An HTTP server on 127.0.0.1 at a free port, answering from the ChatServer's data. */
public final class ChatWebServer {

    private static ChatWebServer instance;

    private final HttpServer server;

    private ChatWebServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/helpdesk/", this::helpdesk);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            final Thread thread = new Thread(runnable, "crisp-web");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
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

    static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
