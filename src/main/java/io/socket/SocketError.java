/*
 * Signals a socket timeout, or a connection error wrapping its cause.
 */
package io.socket;

public final class SocketError extends Exception {

  public SocketError () {
    super("timeout");
  }

  public SocketError (Throwable cause) {
    super("Connection error", cause);
  }
}
