package app.fragments;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Section headers (view type 0) take the full row of three columns; products take one column.
 */
public final class ProductSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    /**
     * Column widths assume the product grid has three columns.
     */
    public final ProductsFragment owner;

    public ProductSpanSizeLookup(ProductsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final int getSpanSize(int position) {
        // Header rows take all three columns and product rows take one.
        return owner.productAdapter.getItemViewType(position) == 0 ? 3 : 1;
    }
}
