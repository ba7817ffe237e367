/*
 * Sends an ack packet for a given ack id back over a socket, doing the work on the event thread.
 */
package io.socket;

import java.util.logging.Level;
import java.util.logging.Logger;

import io.socket.client.Ack;
import io.socket.thread.EventThread;

import io.socket.parser.Packet;

import org.json.JSONArray;

public final class AckCallback implements Ack {

  /**
   * A one-element array, so the sent flag is shared by reference and can be set from inside the
   * event-thread runnable.
   */
  public final boolean[] acked;
  public final int ackId;
  public final Socket socket;

  public AckCallback (final boolean[] acked, final int ackId, final Socket socket) {
    this.acked = acked;
    this.ackId = ackId;
    this.socket = socket;
  }

  @Override
  public final void call (final Object... args) {
    EventThread.exec(new Runnable() { @Override public final void run() {
      // an ack is sent at most once
      if (acked[0]) {
        return;
      }
      acked[0] = true;

      Logger logger = Socket.logger;
      if (logger.isLoggable(Level.FINE)) {
        // With no arguments the log shows null rather than an empty array.
        logger.fine(String.format("sending ack %s", args.length == 0 ? null : args));
      }

      JSONArray array = new JSONArray();
      for (Object arg : args) {
        array.put(arg);
      }

      // packet type 3: ack
      Packet packet = new Packet<>(3, array);
      // The id ties this ack to the packet the peer sent.
      packet.id = ackId;
      socket.writePacket(packet);
    }});
  }
}
