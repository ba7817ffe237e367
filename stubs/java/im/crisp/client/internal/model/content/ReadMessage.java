// Stands in for the chat SDK's ReadMessage (model.content), a parameter of its listeners.
package im.crisp.client.internal.model.content;

public final class ReadMessage {}
