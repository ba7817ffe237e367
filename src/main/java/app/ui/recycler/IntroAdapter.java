/*
 * Pages an intro sequence from three parallel arrays: page i takes animations[i], titles[i] and
 * descriptions[i]. The page count comes from titles alone, so the other two arrays need at least
 * as many entries or binding throws ArrayIndexOutOfBoundsException. A page with an empty
 * description hides its description view.
 */
package app.ui.recycler;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import inflation.ViewInflater;
import app.viewholder.IntroViewHolder;
import ist.swh.pazarapp.R;

public final class IntroAdapter extends RecyclerView.Adapter {
    public String[] animations;
    public String[] titles;
    public String[] descriptions;

    public IntroAdapter(String[] animations, String[] titles, String[] descriptions) {
        this.animations = animations;
        this.titles = titles;
        this.descriptions = descriptions;
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IntroViewHolder introHolder = (IntroViewHolder) holder;
        // Indexes by the holder's adapter position rather than the position argument, using it for
        // all three arrays.
        introHolder.icon.setAnimation(animations[introHolder.getAdapterPosition()]);
        introHolder.titleText.setText(titles[introHolder.getAdapterPosition()]);
        introHolder.descriptionText.setText(descriptions[introHolder.getAdapterPosition()]);
        TextView descriptionText = introHolder.descriptionText;
        // Reads back the text just set, so an empty descriptions entry collapses the view instead
        // of leaving blank space.
        descriptionText.setVisibility(descriptionText.getText().toString().isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.row_intro, parent, false);
        return new IntroViewHolder(view);
    }
}
