// Stands in for the chat SDK's SessionState (events.data.incoming), a parameter of its listeners that carries nothing they read.
package im.crisp.client.internal.events.data.incoming;

public final class SessionState {
}
