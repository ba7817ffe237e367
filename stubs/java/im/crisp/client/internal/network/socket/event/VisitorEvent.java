// Stands in for the chat SDK's VisitorEvent (network.socket.event), a parameter of its listeners.
package im.crisp.client.internal.network.socket.event;

public final class VisitorEvent {}
