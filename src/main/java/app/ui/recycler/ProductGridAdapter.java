/*
 * Shows products in a RecyclerView with ProductViewHolder rows. One item width is computed from
 * the screen size, and one ProductCartController instance is made in the constructor. Both are
 * passed to every holder together with the column count.
 */
package app.ui.recycler;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import base.HostActivity;
import app.util.AppUtils;
import app.util.ProductCartController;
import app.viewholder.ProductViewHolder;
import ist.swh.pazarapp.R;
import ist.swh.pazarapp.models.ProductModel;

import java.util.List;

public final class ProductGridAdapter extends RecyclerView.Adapter {
    public final HostActivity context;
    /**
     * One controller is shared by every holder this adapter creates, rather than one per row.
     */
    public final ProductCartController imageLoader;
    public final int itemWidth;
    /**
     * The list is held by reference. Changes made through it show up only after the adapter is
     * notified.
     */
    public List<ProductModel> products;
    public final int columnCount;

    public ProductGridAdapter(HostActivity hostActivity, List<ProductModel> list, int columnCount) {
        this.context = hostActivity;
        this.products = list;
        this.columnCount = columnCount;
        this.imageLoader = new ProductCartController(hostActivity);
        // Item width is a third of the screen width minus the outer spacing
        this.itemWidth = (AppUtils.getScreenWidth() - hostActivity.getResources().getDimensionPixelSize(R.dimen.default_spacing_x4_5)) / 3;
    }

    @Override
    public final int getItemCount() {
        return this.products.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((ProductViewHolder) viewHolder).bind(this.products.get(position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Column count and width are fixed at construction, so a rotation or a column change needs
        // a new adapter.
        return new ProductViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_product, viewGroup, false), this.columnCount, this.itemWidth, this.context, this.imageLoader);
    }
}
