// Stand-in for socket.io-client's Manager in the 1.x layout that io.socket's tasks reach into (its public readyState); it carries packets over the served engine.io client with the served socket.io parser.
package io.socket;

import io.socket.emitter.Emitter;
import io.socket.parser.IOParser;
import io.socket.parser.Packet;

import java.net.URI;

/** One engine.io connection; emits "open", "packet" (a decoded packet), "close" (the reason) and "error" (a SocketError). */
public class Connection extends Emitter {

  public enum ReadyState { CLOSED, OPENING, OPEN }

  public final URI uri;
  public volatile ReadyState readyState = ReadyState.CLOSED;
  public io.socket.engineio.client.Socket engine;
  public final IOParser.Encoder encoder = new IOParser.Encoder();

  public Connection(URI uri) {
    this.uri = uri;
  }

  public void open() {
    readyState = ReadyState.OPENING;
    io.socket.engineio.client.Socket.Options options = new io.socket.engineio.client.Socket.Options();
    options.path = "/socket.io/";
    final io.socket.engineio.client.Socket socket = new io.socket.engineio.client.Socket(uri, options);
    final IOParser.Decoder decoder = new IOParser.Decoder();
    decoder.onDecoded(packet -> emit("packet", packet));
    socket.on("open", args -> {
      readyState = ReadyState.OPEN;
      emit("open");
    });
    socket.on("data", args -> {
      if (args[0] instanceof String) {
        decoder.add((String) args[0]);
      } else {
        decoder.add((byte[]) args[0]);
      }
    });
    socket.on("error", args -> emit("error", new SocketError((Exception) args[0])));
    // On a close this only marks the connection CLOSED; socket.io-client's Manager by default also
    // tries to reconnect.
    socket.on("close", args -> {
      readyState = ReadyState.CLOSED;
      decoder.destroy();
      emit("close", args.length > 0 ? args[0] : null);
    });
    engine = socket;
    socket.open();
  }

  public void packet(Packet packet) {
    encoder.encode(packet, encoded -> {
      for (Object part : encoded) {
        if (part instanceof String) {
          engine.write((String) part);
        } else {
          engine.write((byte[]) part);
        }
      }
    });
  }

  public void close() {
    if (engine != null) {
      engine.close();
    }
  }
}
