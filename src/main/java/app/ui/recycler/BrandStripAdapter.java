/*
 * Shows brands as a strip of cards, each with a logo loaded by Glide and a name, styled to mark
 * the selected brand. onCreateViewHolder finds the card's child views and wraps them in a binding
 * held by a CardItemViewHolder. onBindViewHolder fills that holder from the brand at its current
 * adapter position. Tapping a card builds a QuantityMinusListener with action 2, which hands the
 * brand to the holder's callback; the selection flag itself lives on each BrandModel in the shared
 * list.
 */
package app.ui.recycler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;

import app.binding.BrandProductsBinding;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import listener.CardClickListener;
import app.util.ViewFinder;
import inflation.ViewInflater;
import app.viewholder.CardItemViewHolder;

import ist.swh.pazarapp.R;
import ist.swh.pazarapp.models.BrandModel;

import java.util.List;

public final class BrandStripAdapter extends RecyclerView.Adapter {
    public final CardClickListener brandListener;
    public final List<BrandModel> brands;
    public final Context context;

    public BrandStripAdapter(Context context, CardClickListener brandListener, List<BrandModel> brands) {
        this.brands = brands;
        this.context = context;
        this.brandListener = brandListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CardItemViewHolder cardItemViewHolder = (CardItemViewHolder) holder;
        BrandModel model = brands.get(cardItemViewHolder.getAdapterPosition());
        Glide.with(cardItemViewHolder.context)
                .load(model.getImageUrl())
                .into(cardItemViewHolder.holder.logoImageView);

        cardItemViewHolder.holder.nameTextView.setText(model.getName());
        // Font, text colour and card colour are each set in both branches, so a recycled card that
        // showed a selected brand is reset when it is bound to an unselected one. Selected means a
        // medium font, the secondary text colour and the main card colour; unselected means a
        // regular font, black text and a white card.
        cardItemViewHolder.holder.nameTextView.setTypeface(
                ResourcesCompat.getFont(cardItemViewHolder.context, model.isSelected() ?
                        R.font.almarai_medium :
                        R.font.almarai_regular));
        cardItemViewHolder.holder.nameTextView.setTextColor(ContextCompat.getColor(cardItemViewHolder.context,
                model.isSelected() ?
                        R.color.mainColorSecondary :
                        R.color.black));
        cardItemViewHolder.holder.cardView.setCardBackgroundColor(
                ContextCompat.getColor(cardItemViewHolder.context,
                model.isSelected() ?
                        R.color.mainColor :
                        R.color.white
        ));

        // A new listener is set on every bind, so a recycled card never dispatches the brand it
        // showed before.
        cardItemViewHolder.holder.cardView.setOnClickListener(new QuantityMinusListener(cardItemViewHolder, model, 2));

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = ViewInflater.inflate(parent, R.layout.row_brands_brand, parent, false);
        CardView cardView = (CardView) root;

        // id tracks which view is being looked up, so the exception below names the first one
        // missing: no logo reports logo_image_view, and no name reports name_text_view.
        int id = R.id.logo_image_view;
        ShapeableImageView logoImageView = (ShapeableImageView) ViewFinder.findViewInChildren(root, R.id.logo_image_view);
        if (logoImageView != null) {
            id = R.id.name_text_view;
            AppCompatTextView nameTextView = (AppCompatTextView) ViewFinder.findViewInChildren(root, R.id.name_text_view);
            if (nameTextView != null)
                return new CardItemViewHolder(new BrandProductsBinding(cardView,
                        cardView, logoImageView, nameTextView), context, brandListener);

        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));


    }

    @Override
    public int getItemCount() {
        return brands.size();
    }
}
