// Stands in for the chat SDK's MessagesAdapter (ui.adapter.message.MessagesAdapter): the chat's message list.
package im.crisp.client.internal.ui.adapter.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import im.crisp.client.R;
import im.crisp.client.internal.chat.ChatMessage;
import im.crisp.client.internal.model.MessageUpdates;

import java.util.ArrayList;
import java.util.List;

/** The messages shown, oldest first; starts from a copy of the given list. */
public final class MessagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<ChatMessage> messages;

    public MessagesAdapter(Context context, List<ChatMessage> messages) {
        this.context = context;
        this.messages = new ArrayList<>(messages);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TextMessageViewHolder(LayoutInflater.from(context).inflate(R.layout.crisp_row_message_text, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextMessageViewHolder) holder).bind(messages.get(position));
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /** Adds a new message at the end; a message already shown is updated in place. */
    public void addMessage(ChatMessage message) {
        final int index = messages.indexOf(message);
        if (index != -1) {
            replace(index, message);
        } else {
            messages.add(message);
            notifyItemInserted(messages.size() - 1);
        }
    }

    public void removeMessage(ChatMessage message) {
        final int index = messages.indexOf(message);
        if (index != -1) {
            messages.remove(index);
            notifyItemRemoved(index);
        }
    }

    /** Shows the new version of a deleted message. */
    public void changeMessage(ChatMessage message) {
        replace(messages.indexOf(message), message);
    }

    /** Shows the new version of an edited message. */
    public void replaceMessage(ChatMessage message) {
        replace(messages.indexOf(message), message);
    }

    /** Shows a message that didn't reach the server as not delivered. */
    public void markFailed(ChatMessage message) {
        addMessage(message);
    }

    /** Marks the messages with these fingerprints as read. */
    public void markRead(List<Long> ids) {
        for (int i = 0; i < messages.size(); i++) {
            if (ids.contains(messages.get(i).getFingerprint())) {
                messages.get(i).setRead(true);
                notifyItemChanged(i);
            }
        }
    }

    /** The index of the newest message, which an update scrolls to, or -1 when there is none. */
    public int getPendingIndex() {
        return messages.size() - 1;
    }

    public void applyUpdate(MessageUpdates.Update update) {
        replace(messages.indexOf(update.getMessage()), update.getMessage());
    }

    private void replace(int index, ChatMessage message) {
        if (index != -1) {
            messages.set(index, message);
            notifyItemChanged(index);
        }
    }
}
