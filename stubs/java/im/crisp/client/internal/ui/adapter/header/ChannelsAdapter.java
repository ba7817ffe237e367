// Stands in for the chat SDK's ChannelsAdapter (ui.adapter.header): the website's other contact channels in the header.
package im.crisp.client.internal.ui.adapter.header;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import im.crisp.client.R;

import java.util.List;

public final class ChannelsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<String> channels;

    public ChannelsAdapter(List<String> channels) {
        this.channels = channels;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.crisp_row_channel, parent, false)) {};
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(channels.get(position));
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }
}
