/*
 * Row holder for a titled nested list. It takes the title text and the inner RecyclerView from the
 * binding, whose root becomes the row view.
 */
package app.viewholder;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.NestedListBinding;

final public class NestedListViewHolder extends RecyclerView.ViewHolder {
    public AppCompatTextView titleText;
    public RecyclerView recycler;

    public NestedListViewHolder(NestedListBinding holder) {
        super(holder.root);
        this.titleText = holder.title;
        this.recycler = holder.recycler;
    }
}
