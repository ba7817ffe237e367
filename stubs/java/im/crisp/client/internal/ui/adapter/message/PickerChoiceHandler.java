// Stands in for the chat SDK's picker choice handler, which q's mode 1 calls.
package im.crisp.client.internal.ui.adapter.message;

import android.view.View;

import im.crisp.client.internal.chat.ChatMessage;
import im.crisp.client.internal.data.SocketManager;
import im.crisp.client.internal.data.content.PickerMessage;

public final class PickerChoiceHandler {

    private PickerChoiceHandler() {}

    /** An option of a picker message was tapped: the choice is sent. */
    public static void onOptionClick(ChatMessage message, PickerMessage.PickerOption option, View view) {
        SocketManager.getInstance().sendPickerChoice((PickerMessage) message.getContent(), option);
    }
}
