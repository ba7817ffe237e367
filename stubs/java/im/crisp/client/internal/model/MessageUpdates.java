// Stands in for the chat SDK's message updates (model.MessageUpdates), whose Update its listeners receive.
package im.crisp.client.internal.model;

import im.crisp.client.internal.chat.ChatMessage;

public final class MessageUpdates {

    /** A new version of a message already shown. */
    public static final class Update {
        private final ChatMessage message;

        public Update(ChatMessage message) {
            this.message = message;
        }

        public ChatMessage getMessage() {
            return message;
        }
    }

    private MessageUpdates() {}
}
