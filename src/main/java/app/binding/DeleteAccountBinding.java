package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import ist.swh.pazarapp.R;

/**
 * Views of the saved-card row (row_saved_card): card name, brand logo and the action icon.
 */
public final class DeleteAccountBinding {
    private final View root;
    public final AppCompatTextView nameText;
    public final AppCompatImageView associationImage;
    public final AppCompatImageView actionImage;

    /**
     * Looks up the three views by id in the inflated row. An id that is missing from the layout
     * leaves its field null, because findViewById returns null then.
     */
    private DeleteAccountBinding(View root) {
        this.root = root;
        nameText = root.findViewById(R.id.name_text_view);
        associationImage = root.findViewById(R.id.association_image_view);
        actionImage = root.findViewById(R.id.action_image_view);
    }

    /** Inflates the row with the parent's layout params, without attaching it. */
    public static DeleteAccountBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new DeleteAccountBinding(inflater.inflate(R.layout.row_saved_card, parent, false));
    }

    public View getRoot() {
        return root;
    }
}
