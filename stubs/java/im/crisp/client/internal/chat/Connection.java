// Stands in for the chat SDK's connection type (chat.Connection), whose State its listeners receive.
package im.crisp.client.internal.chat;

public final class Connection {

    public enum State {
        CONNECTED,
        DISCONNECTED
    }

    private Connection() {}
}
