// Stand-in for socket.io-client's On.on subscription handle, as io.socket.EventHandlers builds it after subscribing.
package io.socket;

import io.socket.client.On;
import io.socket.emitter.Emitter;

public final class Packets {

  /** Undoes one listener registration. */
  public static final class Subscription implements On.Handle {
    public final Emitter emitter;
    public final String event;
    public final Emitter.Listener listener;

    public Subscription(Emitter emitter, String event, Emitter.Listener listener) {
      this.emitter = emitter;
      this.event = event;
      this.listener = listener;
    }

    @Override
    public void destroy() {
      emitter.off(event, listener);
    }
  }
}
