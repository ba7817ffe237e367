// Stands in for the chat SDK's MessagesAdapter (ui.adapter.message.MessagesAdapter): the chat's message list.
package im.crisp.client.internal.ui.adapter.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import im.crisp.client.R;
import im.crisp.client.internal.chat.ChatMessage;
import im.crisp.client.internal.chat.content.FileContent;
import im.crisp.client.internal.chat.content.TextContent;
import im.crisp.client.internal.data.content.PickerMessage;
import im.crisp.client.internal.ui.fragment.GalleryFragment;
import im.crisp.client.internal.model.MessageUpdates;

import java.util.ArrayList;
import java.util.List;

/** The messages shown, oldest first; starts from a copy of the given list. */
public final class MessagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TEXT = 0;
    private static final int PREVIEW = 1;
    private static final int PICKER = 2;
    private static final int FILE = 3;
    private static final int AUDIO = 4;

    private final Context context;
    private final List<ChatMessage> messages;

    public MessagesAdapter(Context context, List<ChatMessage> messages) {
        this.context = context;
        this.messages = new ArrayList<>(messages);
    }

    @Override
    public int getItemViewType(int position) {
        final Object content = messages.get(position).getContent();
        if (content instanceof PickerMessage) {
            return PICKER;
        }
        if (content instanceof FileContent) {
            final String type = ((FileContent) content).getType();
            return type != null && type.startsWith("audio/") ? AUDIO : FILE;
        }
        return content instanceof TextContent && ((TextContent) content).getPreview() != null ? PREVIEW : TEXT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case PREVIEW:
                return new PreviewMessageViewHolder(context, inflater.inflate(R.layout.crisp_row_message_preview, parent, false));
            case PICKER:
                return new MessagePickerViewHolder(inflater.inflate(R.layout.crisp_row_message_picker, parent, false));
            case FILE:
                return new FileMessageViewHolder(inflater.inflate(R.layout.crisp_row_message_file, parent, false));
            case AUDIO:
                return new AudioMessageViewHolder(inflater.inflate(R.layout.crisp_row_message_audio, parent, false));
            default:
                return new TextMessageViewHolder(inflater.inflate(R.layout.crisp_row_message_text, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ChatMessage message = messages.get(position);
        if (holder instanceof PreviewMessageViewHolder) {
            final PreviewMessageViewHolder preview = (PreviewMessageViewHolder) holder;
            preview.applyBubbleStyle(message.isFromUser());
            preview.setText(message.getText());
            preview.bind(context, ((TextContent) message.getContent()).getPreview());
        } else if (holder instanceof MessagePickerViewHolder) {
            ((MessagePickerViewHolder) holder).applyBubbleStyle(message.isFromUser());
            ((MessagePickerViewHolder) holder).bind((PickerMessage) message.getContent(), message.getTimestamp());
        } else if (holder instanceof FileMessageViewHolder) {
            ((FileMessageViewHolder) holder).bind(message, view -> openGallery(message));
        } else if (holder instanceof AudioMessageViewHolder) {
            ((AudioMessageViewHolder) holder).bind(message);
        } else {
            ((TextMessageViewHolder) holder).bind(message);
        }
    }

    /** Opens the gallery of the pictures shown, at this one. */
    private void openGallery(ChatMessage picture) {
        final ArrayList<String> urls = new ArrayList<>();
        int position = 0;
        for (ChatMessage message : messages) {
            if (message.getContent() instanceof FileContent && FileMessageViewHolder.isImage((FileContent) message.getContent())) {
                if (message.equals(picture)) {
                    position = urls.size();
                }
                urls.add(((FileContent) message.getContent()).getUrl().toString());
            }
        }
        GalleryFragment.newInstance(urls, position).show(((FragmentActivity) context).getSupportFragmentManager(), null);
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
