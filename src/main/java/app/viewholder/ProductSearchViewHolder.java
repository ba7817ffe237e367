/*
 * Search result row holder that pulls the title, subtitle, price text and image views out of a
 * SearchResultBinding and keeps the context. The binding's root is the row view, and the binding
 * itself is not stored.
 */
package app.viewholder;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.SearchResultBinding;

public final class ProductSearchViewHolder extends RecyclerView.ViewHolder {
    public AppCompatTextView titleText;
    public AppCompatTextView subtitleText;
    public AppCompatTextView priceText;
    public AppCompatImageView imageView;
    public Context context;
    public ProductSearchViewHolder(SearchResultBinding holder, Context context) {
        super(holder.root);
        this.context = context;
        titleText = holder.titleText;
        subtitleText = holder.subtitleText;
        priceText = holder.priceText;
        imageView = holder.image;
    }
}
