/*
 * Shows brands as circular images with names. Each bind sizes a square image from the screen
 * width, loads it with Picasso cropped to that size, or clears it when there is no URL. The inner
 * BrandViewHolder keeps the bound brand so that a tap opens that brand's products together with
 * the whole brand list.
 */
package app.ui.recycler;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import ist.swh.pazarapp.R;
import ist.swh.pazarapp.models.BrandModel;

import inflation.ViewInflater;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import app.util.AccountNavigator;
import app.util.AppUtils;

import java.util.ArrayList;

/**
 * Adapter for the brand items.
 */
public final class BrandAdapter extends RecyclerView.Adapter {

  public AppCompatActivity activity;
  public ArrayList<BrandModel> brands;

  public BrandAdapter(AppCompatActivity activity, ArrayList<BrandModel> brands) {
    this.activity = activity;
    this.brands = brands;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = ViewInflater.inflate(parent, R.layout.row_brand, parent, false);
    return new BrandViewHolder(view);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    BrandViewHolder brandViewHolder = (BrandViewHolder) holder;
    // == Get the model
    BrandModel model = brands.get(brandViewHolder.getAdapterPosition());
    // Stored for onClick, which uses the brand from the latest bind rather than looking up the
    // position at tap time.
    brandViewHolder.brand = model;

    // About five and a half images span the width left after spacing on both sides; e.g. a 1080 px
    // screen and 32 px spacing give (1080 - 64) / 5.5 = 184.7, truncated to 184.
    int size = (int) ((AppUtils.getScreenWidth()
        - activity.getResources().getDimensionPixelSize(R.dimen.default_spacing) * 2) / 5.5);

    brandViewHolder.image.getLayoutParams().width = size;
    brandViewHolder.image.getLayoutParams().height = size;
    // Half the side as the corner radius turns the square card into a circle.
    brandViewHolder.picCard.setRadius(size / 2);
    brandViewHolder.title.setText(model.getName());
    // With an empty URL no request is made and the image is cleared.
    if (AppUtils.isNotEmpty(model.getImageUrl())) {
      RequestCreator imageRequest = Picasso.get().load(model.getImageUrl());
      imageRequest.resize(size, size);
      imageRequest.centerCrop();
      imageRequest.into(brandViewHolder.image, null);
    } else {
      // Cancelling matters for recycled holders: a load still pending for the previous brand would
      // otherwise finish into this view.
      Picasso.get().cancelRequest(brandViewHolder.image);
      brandViewHolder.image.setImageDrawable(null);
    }
    // == Set listener
    brandViewHolder.itemView.setOnClickListener(brandViewHolder);
  }

  @Override
  public int getItemCount() {
    return brands.size();
  }

  public final class BrandViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public BrandModel brand;
    public CardView picCard;
    public ImageView image;
    public TextView title;

    public BrandViewHolder(View view) {
      super(view);
      // -- Get views
      picCard = view.findViewById(R.id.row_brand_pic_card);
      image = view.findViewById(R.id.row_brand_image);
      title = view.findViewById(R.id.row_brand_title);
    }

    @Override
    public void onClick(View v) {
      // == Check view
      if (v == itemView) {
        AccountNavigator.getInstance()
            .openBrandProducts(activity, brand.getId(), false, brands);
      }
    }
  }
}
