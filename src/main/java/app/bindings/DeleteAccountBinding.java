/*
 * Carries the cancel, confirm and loading views of the delete screen as plain Views, with the root
 * reached only through getRoot.
 */
package app.bindings;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

/** The views of fragment_delete. */
public class DeleteAccountBinding {
    private final LinearLayoutCompat root;
    public final View cancelTextView;
    public final View loadingIndicator;
    public final View confirmTextView;

    /**
     * Each view is stored as given, typed as View, so callers that need more than View methods
     * must cast.
     */
    public DeleteAccountBinding(LinearLayoutCompat root, View cancelTextView, View loadingIndicator, View confirmTextView, int kind) {
        this.root = root;
        this.cancelTextView = cancelTextView;
        this.loadingIndicator = loadingIndicator;
        this.confirmTextView = confirmTextView;
    }

    public LinearLayoutCompat getRoot() {
        return root;
    }
}
