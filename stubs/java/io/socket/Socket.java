// Stand-in for socket.io-client's Socket in the 1.x layout that io.socket's connect, emit, ack and disconnect tasks reach into (its fields and helpers); the transport and packet coding are the served client's (see Connection).
package io.socket;

import io.socket.client.Ack;
import io.socket.client.On;
import io.socket.emitter.Emitter;
import io.socket.parser.Packet;
import io.socket.parser.Parser;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.logging.Logger;

/** A socket.io socket on one namespace of a connection; its own events ("connect", ...) go through fire. */
public class Socket extends Emitter {
  public static final Logger logger = Logger.getLogger(Socket.class.getName());

  public final Connection emitter;
  public final String nsp;
  public volatile boolean connected;
  public int nextAckId;
  public final Map<Integer, Ack> acks = new HashMap<>();
  public final Queue<Packet> sendBuffer = new LinkedList<>();
  public EventHandlers eventHandlers;

  public Socket(Connection connection, String nsp) {
    this.emitter = connection;
    this.nsp = nsp;
  }

  /** The connection is open: join the namespace (the served protocol asks this for every namespace). */
  public static void onOpen(Socket socket) {
    socket.writePacket(new Packet<>(Parser.CONNECT));
  }

  public static void onPacket(Socket socket, Packet packet) {
    if (!socket.nsp.equals(packet.nsp)) {
      return;
    }
    switch (packet.type) {
      case Parser.CONNECT:
        socket.connected = true;
        socket.fire("connect");
        while (!socket.sendBuffer.isEmpty()) {
          socket.writePacket(socket.sendBuffer.poll());
        }
        break;
      case Parser.EVENT:
      case Parser.BINARY_EVENT: {
        // Events are fired even before the namespace has connected; socket.io-client instead holds
        // them until the connect packet arrives and fires them then.
        ArrayList<Object> args = toList((JSONArray) packet.data);
        if (packet.id >= 0) {
          args.add(new AckCallback(new boolean[1], packet.id, socket));
        }
        if (!args.isEmpty()) {
          String event = (String) args.remove(0);
          socket.fire(event, args.toArray());
        }
        break;
      }
      case Parser.ACK:
      case Parser.BINARY_ACK: {
        Ack ack = socket.acks.remove(packet.id);
        if (ack != null) {
          ack.call(toList((JSONArray) packet.data).toArray());
        }
        break;
      }
      case Parser.DISCONNECT:
        socket.destroy();
        socket.onClose("io server disconnect");
        break;
      case Parser.CONNECT_ERROR:
        socket.fire("connect_error", packet.data);
        break;
      default:
        break;
    }
  }

  public void writePacket(Packet packet) {
    packet.nsp = nsp;
    emitter.packet(packet);
  }

  /** Emits one of the socket's own events to its listeners. */
  public void fire(String event, Object... args) {
    super.emit(event, args);
  }

  /** Stops listening to the connection and closes it. */
  public void destroy() {
    if (eventHandlers != null) {
      for (On.Handle handle : eventHandlers) {
        handle.destroy();
      }
      eventHandlers = null;
    }
    emitter.close();
  }

  public void onClose(String reason) {
    connected = false;
    fire("disconnect", reason);
  }

  static ArrayList<Object> toList(JSONArray array) {
    ArrayList<Object> list = new ArrayList<>();
    for (int i = 0; array != null && i < array.length(); i++) {
      try {
        list.add(array.isNull(i) ? null : array.get(i));
      } catch (JSONException e) {
        list.add(null);
      }
    }
    return list;
  }
}
