// Stands in for the chat SDK's OperatorEvent (network.socket.event), a parameter of its listeners.
package im.crisp.client.internal.network.socket.event;

public final class OperatorEvent {}
