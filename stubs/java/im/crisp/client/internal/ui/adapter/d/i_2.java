// Stands in for the chat SDK's picker choice handler (ui.adapter.d.i_2), which q's mode 1 calls.
package im.crisp.client.internal.ui.adapter.d;

import android.view.View;

import im.crisp.client.internal.chat.ChatMessage;
import im.crisp.client.internal.data.SocketManager;
import im.crisp.client.internal.data.content.PickerMessage;

public final class i_2 {

    private i_2() {}

    /** An option of a picker message was tapped: the choice is sent. */
    public static void c(ChatMessage message, PickerMessage.PickerOption option, View view) {
        SocketManager.getInstance().sendPickerChoice((PickerMessage) message.getContent(), option);
    }
}
