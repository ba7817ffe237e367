/*
 * RecyclerView row holder that wraps an address binding, using the binding's root as the row view
 * and keeping the binding and the card click listener passed with it as final fields.
 */
package app.viewholder;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import listener.CardClickListener;
import bindings.AddressBinding;

public final class AddressListViewHolder extends RecyclerView.ViewHolder {
    public final AddressBinding binding;
    public final CardClickListener callback;
    
    public AddressListViewHolder(@NonNull AddressBinding binding, CardClickListener callback) {
        super(binding.root);
        this.binding = binding;
        this.callback = callback;
    }
    
}
