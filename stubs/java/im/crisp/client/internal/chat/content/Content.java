// Stands in for the chat SDK's message content base type (what ChatMessage.fromContent takes).
package im.crisp.client.internal.chat.content;

/** What a chat message carries: text, a file, ... */
public interface Content {}
