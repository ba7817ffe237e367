/*
 * Builds the home screen as a vertical list of sections, using each HomeModel's type as its view
 * type. Type -2 becomes an auto-advancing image slider sized from the screen width. Every other
 * type becomes a titled nested RecyclerView whose adapter and layout manager depend on the type:
 * brands, categories, products or banner images. A single SliderAutoScroller is shared by this
 * adapter and by the PageChangeCallback each slider bind registers, so the auto-advance tick is
 * rescheduled or cancelled from both places.
 */
package app.ui.recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.HostActivity;
import app.databinding.NestedListBinding;
import app.util.ViewFinder;
import app.slider.SliderAutoScroller;
import app.task.SliderTask;
import app.util.AppUtils;
import inflation.ViewInflater;
import app.viewholder.ImageSliderViewHolder;
import app.viewholder.NestedListViewHolder;
import ist.swh.pazarapp.R;
import ist.swh.pazarapp.models.HomeModel;

import java.util.ArrayList;

public final class HomeAdapter extends RecyclerView.Adapter {
    public final boolean compactMode;
    /**
     * One timer serves the whole adapter; its slideTask is overwritten on every slider bind, so it
     * points at the most recently bound slider row.
     */
    public final SliderAutoScroller sliderTimer;
    public final HostActivity context;
    public ArrayList<HomeModel> items;

    public HomeAdapter(HostActivity context, ArrayList<HomeModel> items, boolean compactMode) {
        this.context = context;
        this.items = items;
        this.compactMode = compactMode;
        this.sliderTimer = new SliderAutoScroller();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        HomeModel homeModel = items.get(h.getAdapterPosition());

        if (h.getItemViewType() == -2) { // Slider ViewHolder
            ImageSliderViewHolder holder = ((ImageSliderViewHolder) h);
            int width = AppUtils.getScreenWidth();
            // Banners keep a 2.1:1 ratio; for example, a 1080-pixel-wide screen gives a height of
            // 514 (1080 / 2.1 = 514.28, truncated).
            int height = (int) (width / 2.1);

            // Create adapter
            holder.imagePager.setAdapter(new HomeSliderAdapter(
                    context,
                    homeModel.getHomeImageArrayList(),
                    width,
                    height
            ));
            // The indicator gets one dot per image and is set to the page the pager is already on,
            // so a rebind keeps the current dot.
            holder.indicator.setCount(homeModel.getHomeImageArrayList().size()); // Set indicator
            holder.indicator.setSelection(holder.imagePager.getCurrentItem());

            holder.imagePager.getLayoutParams().width = width;
            holder.imagePager.getLayoutParams().height = height;

            // Each bind of this row replaces the callback of the one before.
            holder.imagePager.unregisterOnPageChangeCallback(holder.pageCallback);
            holder.pageCallback = new PageChangeCallback(this, holder);
            holder.imagePager.registerOnPageChangeCallback(holder.pageCallback);

            // The timer's task now targets this holder and model. Removing pending ticks before
            // posting means the next automatic advance comes 6000 ms after the latest bind,
            // instead of ticks piling up.
            sliderTimer.slideTask = new SliderTask(holder, homeModel);
            sliderTimer.handler.removeCallbacks(sliderTimer.tickRunnable);
            sliderTimer.handler.postDelayed(sliderTimer.tickRunnable, 6000);
        } else {
            NestedListViewHolder holder = ((NestedListViewHolder) h);
            int type = homeModel.getType();
            holder.titleText.setText(homeModel.getTitle());
            // Type 2 (banner images) shows no title.
            holder.titleText.setVisibility((type == 2) ? View.GONE : View.VISIBLE); // Hide title text

            // A horizontal linear layout is the default; the brand branch and the non-compact
            // category branch below replace it.
            holder.recycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

            // Brands use a two-row horizontal grid, and the title is hidden when the brand list is
            // empty. A type 0 row with a null brand list keeps the default layout manager and gets
            // no adapter in this bind.
            if (type == 0 && homeModel.getBrandModelArrayList() != null) {
                holder.recycler.setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false));
                holder.recycler.setAdapter(new BrandAdapter(context, homeModel.getBrandModelArrayList()));
                holder.titleText.setVisibility((homeModel.getBrandModelArrayList().isEmpty()) ? View.GONE : View.VISIBLE);
            } else if (type == -1) {
                holder.recycler.setAdapter(new CategoryAdapter(context, homeModel.getCategoriesArrayList(), compactMode));
                // Non-compact mode lays categories out as a four-column grid; compact mode keeps
                // the horizontal row.
                if (!compactMode) holder.recycler.setLayoutManager(new GridLayoutManager(context, 4));
            } else if (type == 1) {
                holder.recycler.setAdapter(new ProductGridAdapter(context, homeModel.getProductsArrayList(), 1));
            } else if (type == 2) {
                holder.recycler.setAdapter(new HomeImageAdapter(context, homeModel.getHomeImageArrayList(), homeModel.getCategoriesArrayList()));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type first inflates row_recycler and checks that it has both the nested list
        // and the title view. If either is missing, it throws NullPointerException naming that
        // view's resource. For type -2 the nested-list holder is then replaced by a slider holder
        // built from a freshly inflated row_home_sliders.
        View view = ViewInflater.inflate(parent, R.layout.row_recycler, parent, false);
        int missingId = R.id.list_recycler_view;
        RecyclerView recycler = (RecyclerView) ViewFinder.findViewInChildren(view, R.id.list_recycler_view);
        if (recycler != null) {
            missingId = R.id.title_text_view;
            AppCompatTextView titleText = (AppCompatTextView) ViewFinder.findViewInChildren(view, R.id.title_text_view);
            if (titleText != null) {
                RecyclerView.ViewHolder holder = new NestedListViewHolder(new NestedListBinding((LinearLayoutCompat) view, recycler, titleText));
                if (viewType == -2) { /* Slider ViewHolder */
                    view = ViewInflater.inflate(parent, R.layout.row_home_sliders, parent, false);
                    holder = new ImageSliderViewHolder(view);
                }
                return holder;
            }
        }
        // missingId tracks the first lookup that failed: it stays list_recycler_view if the
        // recycler is absent and becomes title_text_view only after the recycler was found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
