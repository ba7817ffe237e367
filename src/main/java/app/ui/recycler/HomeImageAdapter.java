/*
 * Shows a horizontal row of home banner images. Each image is sized from the screen metrics that
 * ImageSizer measures once in the constructor, and is loaded with Picasso at exactly that size.
 * The categories list is stored on the adapter, and each row's click handler receives the adapter.
 */
package app.ui.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import app.sizing.ImageSizer;
import app.util.AppUtils;
import ist.swh.pazarapp.R;
import ist.swh.pazarapp.models.CategoryModel;
import ist.swh.pazarapp.models.HomeImageModel;

import java.util.ArrayList;

public final class HomeImageAdapter extends RecyclerView.Adapter {
    public AppCompatActivity context;
    public ArrayList<HomeImageModel> banners;
    public ArrayList<CategoryModel> categories;
    public ImageSizer sizer = new ImageSizer();

    public HomeImageAdapter(AppCompatActivity context, ArrayList<HomeImageModel> banners, ArrayList<CategoryModel> categories) {
        this.context = context;
        this.banners = banners;
        this.categories = categories;

        // Must run before any bind, since onBindViewHolder reads screenWidthDp and density from
        // the sizer.
        sizer.measure(this.context);
    }

    @Override
    public int getItemCount() {
        return banners.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageHolder imageHolder = (ImageHolder) holder;
        HomeImageModel model = banners.get(position);

        // Width is the screen width in dp minus 16, divided by 1.2 and converted to pixels. For
        // example, 360 dp at density 3 gives (344 / 1.2) * 3 = 860 px, and the height is then 860
        // / 2.5 = 344 px.
        int imageWidth = (int) ((sizer.screenWidthDp - (16)) / 1.2 * sizer.density);
        imageHolder.image.getLayoutParams().width = imageWidth;
        int imageHeight = imageHolder.image.getLayoutParams().height = (int) (imageWidth / 2.5);

        // A load starts only for a non-empty URL, and resize uses the same pixel size just written
        // to the layout params.
        if (AppUtils.isNotEmpty(model.getImageUrl())) {
            RequestCreator requestCreator = Picasso.get().load(model.getImageUrl());
            requestCreator.resize(imageWidth, imageHeight);
            requestCreator.into(imageHolder.image, null);
        }

        // The click handler receives the adapter, the banner model and the constant 1.
        imageHolder.itemView.setOnClickListener(new QuantityMinusListener(this,model,1));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_home_section_image, null));
    }

    /**
     * Holds only the banner ImageView, looked up once when the holder is created.
     */
    public final class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public ImageHolder(View view) {
            super(view);
            image = view.findViewById(R.id.home_section_image_item_imageView);
        }
    }

}
