/*
 * Row holder built from a delete-account binding, whose root becomes the row view. It keeps the
 * binding, the context and the card click listener as final fields, and optionally a bag selection
 * listener.
 */
package app.viewholder;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import listener.BagSelectionListener;
import listener.CardClickListener;
import app.binding.DeleteAccountBinding;

public final class BindingViewHolder extends RecyclerView.ViewHolder {
    public final DeleteAccountBinding binding;
    public final Context context;
    public final CardClickListener callback;
    public BagSelectionListener selection;

    public BindingViewHolder(@NonNull DeleteAccountBinding binding, Context context, CardClickListener callback, BagSelectionListener selection) {
        super(binding.getRoot());
        this.binding = binding;
        this.context = context;
        this.callback = callback;
        this.selection = selection;
    }
    /**
     * This constructor leaves selection null, so any code reading selection on a holder built this
     * way must check for null first.
     */
    public BindingViewHolder(@NonNull DeleteAccountBinding binding, Context context, CardClickListener callback) {
        super(binding.getRoot());
        this.binding = binding;
        this.context = context;
        this.callback = callback;
    }
}
