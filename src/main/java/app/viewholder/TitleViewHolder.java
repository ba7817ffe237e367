/*
 * Minimal row holder that caches only the title TextView, found by id once in the constructor.
 */
package app.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ist.swh.pazarapp.R;

public final class TitleViewHolder extends RecyclerView.ViewHolder {
    public TextView titleText;
    
    //constructor
    public TitleViewHolder(@NonNull View itemView) {
        super(itemView);
        titleText = itemView.findViewById(R.id.title_text_view);
    }
}
