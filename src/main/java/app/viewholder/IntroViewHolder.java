/*
 * Holds one intro page's Lottie animation view and its title and description texts, each looked up
 * by id once in the constructor.
 */
package app.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import ist.swh.pazarapp.R;

public final class IntroViewHolder extends RecyclerView.ViewHolder {
    public LottieAnimationView icon;
    public TextView titleText;
    public TextView descriptionText;
    
    public IntroViewHolder(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.row_intro_icon_view);
        titleText = itemView.findViewById(R.id.row_intro_title_text);
        descriptionText = itemView.findViewById(R.id.row_intro_description_text);
    }
}
