/*
 * Builds an event packet from an event name and its arguments and registers any ack callback. The
 * packet is then written, or queued in sendBuffer when the socket is not connected.
 */
package io.socket;

import io.socket.client.Ack;
import io.socket.parser.Packet;

import org.json.JSONArray;

public final class EmitTask implements Runnable {

  public final Socket socket;
  public final String event;
  public final Object[] args;
  public final Ack ackCallback;

  public EmitTask (Socket socket, String event, Object[] args, Ack ackCallback) {
    this.socket = socket;
    this.event = event;
    this.args = args;
    this.ackCallback = ackCallback;
  }

  @Override
  public final void run () {
    JSONArray array = new JSONArray();
    // The event name is always the first array element, so null args yields just the name.
    array.put(event);
    if (args != null) {
      for (Object arg : args) {
        array.put(arg);
      }
    }

    // packet type 2: event
    Packet packet = new Packet<>(2, array);

    if (ackCallback != null) {
      Socket.logger.fine(String.format("emitting packet with ack id %d", this.socket.nextAckId));
      // Storing under nextAckId and then incrementing gives each ack-bearing emit a distinct id,
      // for example 0 then 1.
      this.socket.acks.put(this.socket.nextAckId, ackCallback);
      packet.id = this.socket.nextAckId++;
    }

    if (this.socket.connected) {
      this.socket.writePacket(packet);
    } else {
      this.socket.sendBuffer.add(packet);
    }
  }
}
