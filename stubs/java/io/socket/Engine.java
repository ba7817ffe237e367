// Stand-in for socket.io-client's Manager.open runnable (1.x), which io.socket.ConnectTask queues.
package io.socket;

import io.socket.emitter.Emitter;

/** Opens the connection unless it is open or opening; the callback, if any, hears the "open". */
public final class Engine implements Runnable {
  public final Connection connection;
  public final Emitter.Listener callback;

  public Engine(Connection connection, Emitter.Listener callback) {
    this.connection = connection;
    this.callback = callback;
  }

  @Override
  public void run() {
    if (connection.readyState != Connection.ReadyState.CLOSED) {
      return;
    }
    // socket.io-client's Manager.open also reports a failed connection to its callback; here the
    // callback hears only "open".
    if (callback != null) {
      connection.once("open", callback);
    }
    connection.open();
  }
}
