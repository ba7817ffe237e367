// Stands in for a chat SDK dialog that nothing in the sources holds (ui.a.a.a_2): only the click bridges that f and g_2 call.
package im.crisp.client.internal.ui.a.a;

import android.view.View;

import androidx.fragment.app.DialogFragment;

public final class a_2 extends DialogFragment {
    /** A button of the dialog: dismisses it. */
    public static void b(a_2 dialog, View view) {
        dialog.dismiss();
    }

    /** A button of the dialog: dismisses it. */
    public static void d(a_2 dialog, View view) {
        dialog.dismiss();
    }
}
