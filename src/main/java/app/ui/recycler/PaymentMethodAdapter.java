/*
 * Shows checkout payment methods as selectable rows and hands clicks to the BagSelectionListener
 * through each row's holder. Binding reads the selected flag on each PaymentMethodModel to style a
 * row. updateSelection rewrites those flags and refreshes only the rows whose look may change.
 */
package app.ui.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import listener.BagSelectionListener;
import app.util.AppUtils;
import app.viewholder.SelectionEditViewHolder;
import ist.swh.pazarapp.R;
import ist.swh.pazarapp.models.CreditCardModel;
import ist.swh.pazarapp.models.PaymentMethodModel;

import java.util.ArrayList;
import java.util.List;

public final class PaymentMethodAdapter extends RecyclerView.Adapter {
    public final BagSelectionListener callback;
    /**
     * The list is public and mutable, so callers fill or replace it directly. They must notify the
     * adapter after replacing it.
     */
    public List<PaymentMethodModel> paymentMethods = new ArrayList();

    public PaymentMethodAdapter(BagSelectionListener bagSelectionListener) {
        this.callback = bagSelectionListener;
    }

    @Override
    public final int getItemCount() {
        return this.paymentMethods.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SelectionEditViewHolder holder = (SelectionEditViewHolder) viewHolder;
        PaymentMethodModel paymentMethod = this.paymentMethods.get(position);
        String image = paymentMethod.getImage();
        // The server image loads first. For saved cards with a known association it is replaced
        // below by a bundled drawable.
        Glide.with(holder.context).load(image).into(holder.icon);
        holder.titleText.setText(paymentMethod.getName());
        holder.titleText.setTypeface(paymentMethod.isSelected() ? AppUtils.getBoldTypeface(holder.context) : AppUtils.getRegularTypeface(holder.context));
        // Passing 0 as the resource removes any background, so a recycled row does not keep the
        // selected look.
        holder.itemView.setBackgroundResource(paymentMethod.isSelected() ? R.drawable.bg_checkout_selection : 0);
        // Payment method 12 is a saved credit card, shown by its masked number and card brand
        if (paymentMethod.getId() == 12 && paymentMethod.getCreditCardModel() != null) {
            CreditCardModel creditCard = paymentMethod.getCreditCardModel();
            holder.titleText.setText(String.format("**** **** **** %s", creditCard.getLastNumber()));
            // An association other than the three checked keeps the image loaded from getImage().
            if (creditCard.getAssociation() != null) {
                if (creditCard.getAssociation().contentEquals("VISA")) {
                    holder.loadIcon(R.drawable.img_visa);
                } else if (creditCard.getAssociation().contentEquals("MASTER_CARD")) {
                    holder.loadIcon(R.drawable.img_master_card);
                } else if (creditCard.getAssociation().contentEquals("TROY")) {
                    holder.loadIcon(R.drawable.img_troy);
                }
            }
            // The edit icon appears only on the selected saved-card row. Every other row hides it
            // in the else branch, which matters because holders are recycled.
            holder.editIcon.setVisibility(paymentMethod.isSelected() ? View.VISIBLE : View.GONE);
        } else {
            holder.editIcon.setVisibility(View.GONE);
        }
        // Listeners are created on every bind so that they capture the model now shown in this
        // holder rather than one from an earlier bind.
        holder.editIcon.setOnClickListener(new QuantityPlusListener(holder, paymentMethod, 2));
        holder.itemView.setOnClickListener(new QuantityMinusListener(holder, paymentMethod, 3));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new SelectionEditViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_checkout_selection, viewGroup, false), this.callback, viewGroup.getContext());
    }

    /**
     * A null model clears every row and refreshes them all. Otherwise a row is refreshed when its
     * id matches or when it was selected before this call. That test runs before setSelected, so
     * the old selection is redrawn too. Example: ids 5 (selected), 12 and 7 with model 12, clear
     * false, apply true. Row 5 is deselected and refreshed, row 12 is selected and refreshed, and
     * row 7 is untouched. With clearSelection true every row ends unselected. With applySelection
     * false no flag changes, but the matching and selected rows are still redrawn.
     */
    public final void updateSelection(PaymentMethodModel paymentMethodModel, boolean clearSelection, boolean applySelection) {
        boolean changed;
        for (int index = 0; index < this.paymentMethods.size(); index++) {
            if (paymentMethodModel == null) {
                this.paymentMethods.get(index).setSelected(false);
                changed = true;
            } else {
                changed = this.paymentMethods.get(index).getId() == paymentMethodModel.getId() || this.paymentMethods.get(index).isSelected();
                if (applySelection) {
                    this.paymentMethods.get(index).setSelected(!clearSelection && this.paymentMethods.get(index).getId() == paymentMethodModel.getId());
                }
            }
            if (changed) {
                notifyItemChanged(index);
            }
        }
    }
}
