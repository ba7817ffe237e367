/*
 * Connects a socket on run unless it is already connected, creating its event handlers only once
 * and then firing connecting.
 */
package io.socket;

import io.socket.thread.EventThread;

public final class ConnectTask implements Runnable {

  public final Socket socket;

  public ConnectTask (Socket socket) {
    this.socket = socket;
  }

  @Override
  public final void run () {
    if (this.socket.connected) {
      return;
    }

    if (this.socket.eventHandlers == null) {
      this.socket.eventHandlers = new EventHandlers(this.socket, this.socket.emitter);
    }
    EventThread.exec(new Engine(this.socket.emitter, null));

    // If the connection is already open, onOpen is called directly instead of waiting for an open
    // event.
    if (Connection.ReadyState.OPEN == this.socket.emitter.readyState) {
      Socket.onOpen(this.socket);
    }

    this.socket.fire("connecting");
  }
}
