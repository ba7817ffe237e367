// Stands in for the chat SDK's ConnectionEvent (network.socket.event), passed to its listeners when the connection changes.
package im.crisp.client.internal.network.socket.event;

import im.crisp.client.internal.chat.Connection;

public final class ConnectionEvent {

    private final Connection.State state;

    public ConnectionEvent(Connection.State state) {
        this.state = state;
    }

    public Connection.State getState() {
        return state;
    }
}
