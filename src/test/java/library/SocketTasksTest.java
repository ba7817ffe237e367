/*
 * Drives a socket.io Socket through connect, emit, ack and disconnect against an engine.io polling
 * server run in-process on a loopback port. The handler answers the handshake, passes each POSTed
 * packet to received, which records it and queues replies, and hands queued packets to the
 * client's long-poll GETs. The test runs tasks on EventThread, waits on listener events with
 * timeouts, then checks the exact socket.io packets the server got, in order.
 */
package library;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.sun.net.httpserver.HttpServer;
import io.socket.ConnectTask;
import io.socket.Connection;
import io.socket.DisconnectTask;
import io.socket.EmitTask;
import io.socket.Socket;
import io.socket.client.Ack;
import io.socket.thread.EventThread;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The socket.io connect, emit, ack and disconnect tasks over the served client, against a loopback engine.io polling server. */
public class SocketTasksTest {
    private HttpServer server;
    /**
     * Packets waiting for the client, one per polling GET; filled by received and by the test
     * itself.
     */
    private final BlockingQueue<String> toClient = new LinkedBlockingQueue<>();
    /**
     * Copy-on-write because handler threads add packets while the test thread reads them.
     */
    private final List<String> fromClient = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A pool rather than one thread, since a GET can hold its thread for up to a second while
        // POSTs still need handling.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/socket.io/", exchange -> {
            String body = "ok";
            // A request without a session id is the handshake, answered with the open packet (type
            // 0); the long ping settings keep ping traffic out of the test.
            if (!exchange.getRequestURI().getQuery().contains("sid=")) {
                body = "0{\"sid\":\"s1\",\"upgrades\":[],\"pingInterval\":60000,\"pingTimeout\":60000,\"maxPayload\":100000}";
            } else if ("POST".equals(exchange.getRequestMethod())) {
                // One polling POST may carry several packets joined by the record separator
                // character.
                for (String packet : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("\u001e")) {
                    received(packet);
                }
            } else {
                try {
                    // Long poll: waits at most one second, then answers the noop packet 6 so the
                    // client polls again.
                    String next = toClient.poll(1, SECONDS);
                    body = next == null ? "6" : next;
                } catch (InterruptedException e) {
                    body = "6";
                }
            }
            byte[] bytes = body.getBytes(UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
    }

    /** Answers a namespace connect, and acknowledges "hello" events that ask for it. */
    private void received(String packet) {
        fromClient.add(packet);
        if (packet.equals("40")) {
            toClient.add("40{\"sid\":\"n1\"}");
        }
        // For example 420["hello","x"] captures ack id 0 and queues 430["hi"]; a hello without an
        // ack id gets no answer.
        Matcher hello = Pattern.compile("42(\\d+)\\[\"hello\".*").matcher(packet);
        if (hello.matches()) {
            toClient.add("43" + hello.group(1) + "[\"hi\"]");
        }
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private List<String> socketPackets() {
        // Keeps only engine.io message packets (type 4), which carry the socket.io packets.
        return fromClient.stream().filter(p -> p.startsWith("4")).collect(Collectors.toList());
    }

    @Test
    public void connectEmitAckAndDisconnect() throws Exception {
        Socket socket = new Socket(new Connection(URI.create("http://127.0.0.1:" + server.getAddress().getPort())), "/");
        BlockingQueue<String> events = new LinkedBlockingQueue<>();
        socket.on("connecting", args -> events.add("connecting"));
        socket.on("connect", args -> events.add("connect"));
        socket.on("disconnect", args -> events.add("disconnect:" + args[0]));
        socket.on("news", args -> {
            events.add("news:" + args[0]);
            ((Ack) args[1]).call("thanks");
            ((Ack) args[1]).call("again");
        });
        // emitted before connecting: kept, then sent once connected
        EventThread.exec(new EmitTask(socket, "early", new Object[] {1}, null));
        EventThread.exec(new ConnectTask(socket));
        // poll returns null after ten seconds, so a missing event fails the assertion instead of
        // hanging.
        assertEquals("connecting", events.poll(10, SECONDS));
        assertEquals("connect", events.poll(10, SECONDS));

        BlockingQueue<Object> answers = new LinkedBlockingQueue<>();
        EventThread.exec(new EmitTask(socket, "hello", new Object[] {"x"}, args -> answers.add(args[0])));
        assertEquals("hi", answers.poll(10, SECONDS));

        // the server's event asks for an ack: it is sent once however often it is called
        toClient.add("421[\"news\",\"today\"]");
        assertEquals("news:today", events.poll(10, SECONDS));

        EventThread.exec(new DisconnectTask(socket));
        assertEquals("disconnect:io client disconnect", events.poll(10, SECONDS));
        // The disconnect event can fire before the POST carrying 41 arrives, so this waits up to
        // five seconds (100 × 50 ms).
        for (int i = 0; i < 100 && !socketPackets().contains("41"); i++) {
            Thread.sleep(50);
        }
        // The early emit has no ack id because it had no callback, and it goes out only after the
        // connect packet.
        assertEquals(List.of("40", "42[\"early\",1]", "420[\"hello\",\"x\"]", "431[\"thanks\"]", "41"), socketPackets());
        assertFalse(socket.connected);
    }
}
