/*
 * Fills a RecyclerView with one row per entry of the given list. For each holder it inflates
 * crisp_row_smiley into a SmileyViewHolder, then binds the entry at that position. Only one view
 * type is used.
 */
package im.crisp.client.internal.ui.adapter.smiley;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import im.crisp.client.R;
import im.crisp.client.internal.utils.ChatUtils;

import java.util.List;

public class SmileyAdapter extends RecyclerView.Adapter {

    private final List<ChatUtils> items;

    /**
     * Constructor for the smileys adapter.
     * @param items The list of all the smileys.
     */
    public SmileyAdapter(List<ChatUtils> items) {
        // The list is kept by reference, and the item count follows its size.
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only SmileyViewHolder instances.
        SmileyViewHolder viewHolder = (SmileyViewHolder) holder;
        viewHolder.bind(items.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the view itself; the parent still
        // supplies the layout params.
        View view = inflater.inflate(R.layout.crisp_row_smiley, parent, false);
        return new SmileyViewHolder(view);
    }
}
