// Stands in for the chat SDK's ChatEvent (model.ChatEvent), whose Type its listeners receive; they read nothing of it.
package im.crisp.client.internal.model;

public final class ChatEvent {
    public enum Type {}
}
