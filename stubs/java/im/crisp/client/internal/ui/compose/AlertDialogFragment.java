// Stands in for the chat SDK's AlertDialogFragment (ui.compose), named only by the compose package's click and runnable kinds.
package im.crisp.client.internal.ui.compose;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/** A dialog over an overlay: the overlay and the dialog's button close it, its panel keeps its taps. */
public final class AlertDialogFragment extends DialogFragment {

    static void onPanelClick(View view) {}

    static void onOverlayClick(View view) {
        ((DialogFragment) FragmentManager.findFragment(view)).dismiss();
    }

    static void onDialogClick(AlertDialogFragment dialog, View view) {
        dialog.dismiss();
    }
}
