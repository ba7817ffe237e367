/*
 * Binds home banner images to row_slider rows at a fixed size given by the caller. Each bind gives
 * the image view a ProductClickListener with code 2 for that image, and when the URL is not empty
 * loads it with Picasso, resized to width by height and center-cropped.
 */
package app.ui.recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import ist.swh.pazarapp.R;
import ist.swh.pazarapp.models.HomeImageModel;

import inflation.ViewInflater;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import app.viewholder.BannerViewHolder;
import listeners.ProductClickListener;
import app.util.AppUtils;

import java.util.ArrayList;

public final class HomeSliderAdapter extends RecyclerView.Adapter {

  public AppCompatActivity activity;
  /**
   * Target pixel size for Picasso's resize; every banner is cropped to exactly these dimensions.
   */
  public int width, height;
  public ArrayList<HomeImageModel> images;

  public HomeSliderAdapter(AppCompatActivity activity,
      ArrayList<HomeImageModel> images, int width, int height) {
    this.activity = activity;
    this.images = images;
    this.width = width;
    this.height = height;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = ViewInflater.inflate(parent, R.layout.row_slider, parent, false);
    return new BannerViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
    // == Get image from position
    HomeImageModel image = images.get(bannerViewHolder.getAdapterPosition());
    // Set before the URL check, so a banner with no URL can still be tapped.
    bannerViewHolder.image.setOnClickListener(
        new ProductClickListener(this, image, 2));
    // == Set image in ImageView
    if (AppUtils.isNotEmpty(image.getImageUrl())) {
      RequestCreator imageRequest =
          Picasso.get().load(image.getImageUrl());
      imageRequest.resize(width, height);
      imageRequest.centerCrop();
      imageRequest.into(bannerViewHolder.image, null);
    }
  }

  @Override
  public int getItemCount() {
    return images.size();
  }


}
