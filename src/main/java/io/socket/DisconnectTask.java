/*
 * If connected, sends a disconnect packet, then destroys the socket and may report a client-side
 * close.
 */
package io.socket;

import java.util.logging.Level;
import java.util.logging.Logger;

import io.socket.parser.Packet;

public final class DisconnectTask implements Runnable {

  public final Socket socket;

  public DisconnectTask (Socket socket) {
    this.socket = socket;
  }

  @Override
  public final void run () {
    if (this.socket.connected) {
      Logger logger = Socket.logger;
      if (logger.isLoggable(Level.FINE)) {
        logger.fine(String.format("performing disconnect (%s)", this.socket.nsp));
      }
      // packet type 1: disconnect
      this.socket.writePacket(new Packet<>(1));
    }

    this.socket.destroy();
    // connected is checked again after destroy, so onClose runs only if the socket still reads as
    // connected.
    if (this.socket.connected) {
        this.socket.onClose("io client disconnect");
    }
  }

}
