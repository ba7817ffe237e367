/*
 * Lists categories as selectable rows and reports a chosen category to the hosting activity.
 * selectCategory leaves only the chosen category flagged in the shared list, redraws just the rows
 * whose mark changes, and can skip the callback.
 */
package app.ui.recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import listener.CardClickListener;
import listeners.ProductClickListener;
import inflation.ViewInflater;
import app.viewholder.CategoryProductsViewHolder;

import ist.swh.pazarapp.R;
import ist.swh.pazarapp.models.CategoryModel;

import java.util.ArrayList;

public final class CategorySelectAdapter extends RecyclerView.Adapter {
    public CardClickListener listener;
    public ArrayList<CategoryModel> categories;

    public CategorySelectAdapter(AppCompatActivity activity, ArrayList<CategoryModel> categories) {
        // The activity must implement CardClickListener; otherwise this cast throws
        // ClassCastException when the adapter is built.
        this.listener = (CardClickListener) activity;
        this.categories = categories;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CategoryProductsViewHolder productsViewHolder = (CategoryProductsViewHolder) holder;
        CategoryModel category = categories.get(productsViewHolder.getAdapterPosition());

        productsViewHolder.titleText.setText(category.getName());
        productsViewHolder.selectionView.setVisibility(category.isSelected() ? View.VISIBLE : View.GONE);

        productsViewHolder.itemView.setOnClickListener(new ProductClickListener(this, category, 1));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CategoryProductsViewHolder(ViewInflater.inflate(parent, R.layout.row_category_products, parent, false));
    }


    @Override
    public int getItemCount() {
        return categories.size();
    }

    public void selectCategory(CategoryModel category, boolean invoke) {
        // Choosing the category that is already selected does nothing, so neither the rows nor the
        // listener are touched.
        if (category.isSelected()) return;
        for (int i = 0; i < categories.size(); i++) {
            // A row is redrawn only if it was selected or is the new choice. For example, moving
            // the selection from index 2 to index 5 notifies just 2 and 5.
            boolean reSelect = categories.get(i).getId() == category.getId() ||
                    categories.get(i).isSelected();
            categories.get(i).setSelected(categories.get(i).getId() == category.getId());
            if (reSelect) notifyItemChanged(i);
        }
        // invoke lets callers change the selection without firing onCardClick.
        if (invoke) this.listener.onCardClick(category);
    }
}
