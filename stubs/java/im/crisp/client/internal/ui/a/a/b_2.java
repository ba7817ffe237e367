// Stands in for a chat SDK dialog that nothing in the sources holds (ui.a.a.b_2): only the click bridges that h_2, i_2, j_2, k_2 and l_2 call.
package im.crisp.client.internal.ui.a.a;

import android.view.View;

import androidx.fragment.app.DialogFragment;

/** Each of the dialog's buttons dismisses it. */
public final class b_2 extends DialogFragment {
    public static void b(b_2 dialog, View view) { dialog.dismiss(); }

    public static void d(b_2 dialog, View view) { dialog.dismiss(); }

    public static void h(b_2 dialog, View view) { dialog.dismiss(); }

    public static void i(b_2 dialog, View view) { dialog.dismiss(); }

    public static void j(b_2 dialog, View view) { dialog.dismiss(); }

    public static void k(b_2 dialog, View view) { dialog.dismiss(); }

    public static void l(b_2 dialog, View view) { dialog.dismiss(); }

    public static void m(b_2 dialog, View view) { dialog.dismiss(); }

    public static void n(b_2 dialog, View view) { dialog.dismiss(); }

    public static void p(b_2 dialog, View view) { dialog.dismiss(); }

    public static void q(b_2 dialog, View view) { dialog.dismiss(); }

    public static void r(b_2 dialog, View view) { dialog.dismiss(); }

    public static void s(b_2 dialog, View view) { dialog.dismiss(); }
}
