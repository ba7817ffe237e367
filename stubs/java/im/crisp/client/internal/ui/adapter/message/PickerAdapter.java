// Stands in for the chat SDK's picker options list (ui.adapter.message.PickerAdapter): one check box per option; choosing one sends it.
package im.crisp.client.internal.ui.adapter.message;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import im.crisp.client.R;
import im.crisp.client.internal.data.SocketManager;
import im.crisp.client.internal.data.content.PickerMessage;

final class PickerAdapter extends RecyclerView.Adapter<PickerOptionViewHolder> {

    private final PickerMessage message;

    /** @param timestamp When the picker was sent; the picker's id names it to the server. */
    PickerAdapter(PickerMessage message, long timestamp) {
        this.message = message;
    }

    @NonNull
    @Override
    public PickerOptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PickerOptionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.crisp_row_picker_option, parent, false),
                option -> SocketManager.getInstance().sendPickerChoice(message, option));
    }

    @Override
    public void onBindViewHolder(@NonNull PickerOptionViewHolder holder, int position) {
        // An answered picker shows its choice and takes no other.
        holder.bind(message.getOptions().get(position), message.isAnswered());
    }

    @Override
    public int getItemCount() {
        return message.getOptions().size();
    }
}
