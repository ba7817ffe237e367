/*
 * Shows categories either as a home-screen row of round cards or as a grid of image cards, chosen
 * once through isHomeLayout at construction. ImageSizer, attached to the activity, supplies the
 * screen width, horizontal margins and density used to size each card and its Picasso image.
 * Tapping a grid card goes through QuantityMinusListener with action 0, which opens products with
 * the whole category list and the tapped id.
 */
package app.ui.recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import app.sizing.ImageSizer;
import inflation.ViewInflater;
import app.viewholder.CategoryHomeViewHolder;
import app.viewholder.CategoryImageViewHolder;

import ist.swh.pazarapp.R;
import ist.swh.pazarapp.models.CategoryModel;

import java.util.ArrayList;

public final class CategoryAdapter extends RecyclerView.Adapter {
    public AppCompatActivity activity;
    public ArrayList<CategoryModel> categories;
    public ImageSizer sizeCalculator;
    public boolean isHomeLayout;

    public CategoryAdapter(AppCompatActivity activity, ArrayList<CategoryModel> categories, boolean isHorizontal) {
        this.activity = activity;
        this.categories = categories;
        this.isHomeLayout = isHorizontal;
        // The sizer is attached here, before any bind, because both layouts read its screen width,
        // margins and density.
        sizeCalculator = new ImageSizer();
        this.sizeCalculator.attach(activity);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CategoryModel category = categories.get(holder.getAdapterPosition());

        if (isHomeLayout) {
            CategoryHomeViewHolder homeViewHolder = (CategoryHomeViewHolder) holder;

            // The row item fits about 4.8 items across the usable width, and the card is a little
            // smaller at 5.5 across. For a usable width of 328 at density 2, w = 136 and c = 119.
            double itemWidth = (sizeCalculator.screenWidth - sizeCalculator.getHorizontalMargins()) / 4.8;
            int w = (int) (itemWidth * sizeCalculator.density);
            int c = (int) ((sizeCalculator.screenWidth - sizeCalculator.getHorizontalMargins()) / 5.5 * sizeCalculator.density);

            homeViewHolder.itemView.getLayoutParams().width = w;
            homeViewHolder.card.getLayoutParams().width = c;
            homeViewHolder.card.getLayoutParams().height = c;
            // Using half the side as the radius turns the square card into a circle.
            homeViewHolder.card.setRadius(c / 2);

            if (AppUtils.isValidUrl(category.getCoverImage())) {
                RequestCreator request = Picasso.get().load(category.getCoverImage());
                request.resize(c, c);
                request.centerInside();
                request.into(homeViewHolder.image, null);
            }

            homeViewHolder.titleText.setText(category.getName());
            homeViewHolder.itemView.setOnClickListener(new im.crisp.client.internal.ui.a.a.q(this, category, 2));
        } else {
            CategoryImageViewHolder viewHolder = (CategoryImageViewHolder) holder;

            // The grid card's height is a quarter of the usable width scaled by density; for
            // example, 328 at density 2 gives 164, and the image is resized to that square.
            int s = (int) ((sizeCalculator.screenWidth - sizeCalculator.getHorizontalMargins()) / 4 * sizeCalculator.density);
            viewHolder.card.getLayoutParams().height = s;

            if (AppUtils.isValidUrl(category.getCoverImage())) {
                RequestCreator request = Picasso.get().load(category.getCoverImage());
                request.resize(s, s);
                request.centerInside();
                request.into(viewHolder.image, null);
            }

            viewHolder.titleText.setText(category.getName());
            viewHolder.itemView.setOnClickListener(new QuantityMinusListener(this, category, 0));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View categoryImageView = ViewInflater.inflate(parent, R.layout.row_category, parent, false);
        RecyclerView.ViewHolder viewHolder;
        viewHolder = new CategoryImageViewHolder(categoryImageView);
        // The holder class must match isHomeLayout, because onBindViewHolder casts to the same
        // type; viewType is not used.
        if (isHomeLayout) {
            View homeCategoryView = ViewInflater.inflate(parent, R.layout.row_category_home, parent, false);
            viewHolder = new CategoryHomeViewHolder(homeCategoryView);
        }

        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
