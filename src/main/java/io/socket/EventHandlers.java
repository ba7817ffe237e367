/*
 * Subscribes a socket to its connection's open, packet and close events. A Subscription handle for
 * each listener is kept in this list.
 */
package io.socket;

import io.socket.client.On;
import io.socket.emitter.Emitter;

import io.socket.parser.Packet;

import java.util.LinkedList;

public final class EventHandlers extends LinkedList<On.Handle> {
  public final Socket socket;

  public EventHandlers (final Socket socket, Connection emitter) {
    this.socket = socket;

    Emitter.Listener openListener = new Emitter.Listener() {
      @Override
      public final void call (Object... args) {
        Socket.onOpen(socket);
      }
    };
    emitter.on("open", openListener);
    this.add(new Packets.Subscription(emitter, "open", openListener));

    Emitter.Listener packetListener = new Emitter.Listener() {
      @Override
      public final void call (Object... args) {
        // The first argument is cast to Packet, so any other type throws ClassCastException.
        Socket.onPacket(socket, (Packet)args[0]);
      }
    };
    emitter.on("packet", packetListener);
    this.add(new Packets.Subscription(emitter, "packet", packetListener));

    Emitter.Listener closeListener = new Emitter.Listener() {
      @Override
      public final void call (Object... args) {
        // A close with no arguments passes a null reason to onClose.
        socket.onClose(args.length > 0 ? (String)args[0] : null);
      }
    };
    emitter.on("close", closeListener);
    this.add(new Packets.Subscription(emitter, "close", closeListener));
  }
}
