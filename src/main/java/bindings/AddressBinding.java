/*
 * Holds a name row's root layout and its text view, both handed in by the caller and kept in final
 * fields.
 */
package bindings;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

/**
 * Views of a one-line name row (row_update_option).
 */
public final class AddressBinding {
    public final LinearLayoutCompat root;
    public final AppCompatTextView nameText;

    public AddressBinding(LinearLayoutCompat root, AppCompatTextView nameText) {
        this.root = root;
        this.nameText = nameText;
    }
}
