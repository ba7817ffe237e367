// Stands in for the chat SDK's "content entered" event (chat.content.EnterContent), passed to its listeners.
package im.crisp.client.internal.chat.content;

/** Tells the compose box that content was entered from outside it, so it closes its smiley box. */
public final class EnterContent {}
