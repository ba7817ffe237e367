/*
 * Holds the views of one address row: the card, title, description, warning text and image. Each
 * is looked up by id once in the constructor, so binding code can set them without repeated
 * findViewById calls.
 */
package app.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import ist.swh.pazarapp.R;

public final class AddressViewHolder extends RecyclerView.ViewHolder {
    public CardView card;
    public TextView titleText;
    public TextView descriptionText;
    public TextView warningText;
    public ImageView image;

    public AddressViewHolder(View itemView) {
        super(itemView);
        card = itemView.findViewById(R.id.row_address_card);
        titleText = itemView.findViewById(R.id.row_address_title);
        descriptionText = itemView.findViewById(R.id.row_address_description);
        warningText = itemView.findViewById(R.id.row_address_warning_text);
        image = itemView.findViewById(R.id.row_address_image);
    }
}
