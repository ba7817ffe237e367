// Stands in for the chat SDK's text message row (ui.adapter.message), which its MessagesAdapter creates.
package im.crisp.client.internal.ui.adapter.message;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import im.crisp.client.R;
import im.crisp.client.internal.chat.ChatMessage;
import im.crisp.client.internal.utils.ThemeManager;

final class TextMessageViewHolder extends BaseMessageViewHolder {

    private final CardView cardView;
    private final TextView textView;
    private final TextView statusView;

    TextMessageViewHolder(@NonNull View v) {
        super(v);
        cardView = v.findViewById(R.id.crisp_message_content);
        textView = v.findViewById(R.id.crisp_text_message);
        statusView = v.findViewById(R.id.crisp_text_message_status);
    }

    @Override
    public void applyBubbleStyle(boolean isMine) {
        super.applyBubbleStyle(isMine);
        final Resources resources = itemView.getResources();
        cardView.setCardBackgroundColor(isMine
                ? resources.getColor(R.color.crisp_chat_bubble_mine_background)
                : ThemeManager.ThemeColor.getThemeColor().getRegular());
        textView.setTextColor(resources.getColor(isMine
                ? R.color.crisp_chat_bubble_mine_foreground
                : R.color.crisp_chat_bubble_theirs_foreground));
    }

    void bind(ChatMessage message) {
        applyBubbleStyle(message.isFromUser());
        textView.setText(message.getText());
        // Only a message that didn't reach the server, or that the operator read, says so.
        if (message.isFailed()) {
            statusView.setText(R.string.crisp_message_status_failed);
            statusView.setTextColor(itemView.getResources().getColor(R.color.crisp_message_status_failed));
            statusView.setVisibility(View.VISIBLE);
        } else if (message.isRead()) {
            statusView.setText(R.string.crisp_message_status_read);
            statusView.setTextColor(itemView.getResources().getColor(R.color.crisp_message_status_read));
            statusView.setVisibility(View.VISIBLE);
        } else {
            statusView.setVisibility(View.GONE);
        }
    }
}
