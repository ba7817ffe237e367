/*
 * Row holder around a brand products binding. The binding's root is the row view, and the binding,
 * context and card click listener are kept as final fields for use when the row is bound.
 */
package app.viewholder;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import listener.CardClickListener;
import app.binding.BrandProductsBinding;

public final class CardItemViewHolder extends RecyclerView.ViewHolder {
    public final BrandProductsBinding holder;
    public final Context context;
    public final CardClickListener callback;

    public CardItemViewHolder(@NonNull BrandProductsBinding holder, Context context, CardClickListener callback) {
        super(holder.root);
        this.holder = holder;
        this.context = context;
        this.callback = callback;
    }
}
