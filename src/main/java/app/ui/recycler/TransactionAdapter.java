/*
 * Lists wallet transactions, reusing ProductSearchViewHolder over a SearchResultBinding built from
 * the row_transaction views. onCreateViewHolder checks that the four required child views exist
 * and otherwise fails with the missing view's resource name. onBindViewHolder picks a title by
 * transaction type, then shows the date and the formatted amount, and dims the icon for status 0.
 */
package app.ui.recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.SearchResultBinding;
import app.util.AppUtils;
import app.util.ViewFinder;
import inflation.ViewInflater;
import app.viewholder.ProductSearchViewHolder;

import ist.swh.pazarapp.R;
import ist.swh.pazarapp.models.WalletTransactionModel;

import java.util.List;

public final class TransactionAdapter extends RecyclerView.Adapter {
    public final List<WalletTransactionModel> transactions;

    public TransactionAdapter(List<WalletTransactionModel> transactions) {
        this.transactions = transactions;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ProductSearchViewHolder productSearchViewHolder = (ProductSearchViewHolder) holder;
        WalletTransactionModel model = transactions.get(productSearchViewHolder.getAdapterPosition());
        // Visibility is reset on every bind because a recycled row may have had its title hidden
        // by an earlier transaction.
        productSearchViewHolder.titleText.setVisibility(View.VISIBLE);

        // An "Orders" transaction with a non-empty id gets the order string formatted with that
        // id. Other transactions fall back to the operation's type, and with no operation or no
        // type the title is hidden.
        if (model.getType().contentEquals("Orders") && !model.getId().isEmpty()) {
            productSearchViewHolder.titleText.setText(String.format(productSearchViewHolder.context
                    .getString(R.string.wallet_transaction_orders), model.getId()));
        } else {
            if (model.getOperationModel() != null && model.getOperationModel().getType() != null) {
                productSearchViewHolder.titleText.setText(model.getOperationModel().getType());
            } else {
                productSearchViewHolder.titleText.setVisibility(View.GONE);
            }
        }
        productSearchViewHolder.subtitleText.setText(model.getDate());
        productSearchViewHolder.priceText.setText(AppUtils.formatPrice(
                productSearchViewHolder.context, model.getAmount()));

        // Status 0 draws the icon at half opacity; any other status shows it fully.
        productSearchViewHolder.imageView.setAlpha(model.getStatus() == 0 ? .5f : 1f);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout's root is cast to CardView for the binding, so row_transaction must have a
        // CardView as its root.
        View root = ViewInflater.inflate(parent, R.layout.row_transaction, parent, false);

        // id follows the lookup in progress, so the exception names the first missing view. For
        // example, a missing date view reports date_text_view even though the amount view was
        // found.
        int id = R.id.amount_text_view;
        AppCompatTextView amountTextView = (AppCompatTextView) ViewFinder.findViewInChildren(root, R.id.amount_text_view);
        if (amountTextView != null) {
            id = R.id.date_text_view;
            AppCompatTextView dateTextView = (AppCompatTextView) ViewFinder.findViewInChildren(root, R.id.date_text_view);
            if (dateTextView != null) {
                id = R.id.order_icon_image_view;
                AppCompatImageView orderIconImageView = (AppCompatImageView) ViewFinder.findViewInChildren(root, R.id.order_icon_image_view);
                if (orderIconImageView != null) {
                    id = R.id.type_text_view;
                    AppCompatTextView typeTextView = (AppCompatTextView) ViewFinder.findViewInChildren(root, R.id.type_text_view);
                    if (typeTextView != null)
                        return new ProductSearchViewHolder(new SearchResultBinding((CardView)root,
                                amountTextView,
                                dateTextView,
                                orderIconImageView,
                                typeTextView), parent.getContext());
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

}
