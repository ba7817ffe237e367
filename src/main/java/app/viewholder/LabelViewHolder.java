/*
 * Row holder that copies the title, description and image views out of a LabelBinding into its own
 * fields and keeps the context. Binding code then reads the views directly, without going through
 * the binding.
 */
package app.viewholder;

import app.util.LabelBinding;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

public final class LabelViewHolder extends RecyclerView.ViewHolder {
    public AppCompatTextView titleText;
    public AppCompatTextView descriptionText;
    public ShapeableImageView image;
    public final Context context;
    public LabelViewHolder(LabelBinding holder, Context context) {
        super(holder.root);
        this.context= context;
        titleText = holder.title;
        descriptionText = holder.description;
        image = holder.image;
    }
}
