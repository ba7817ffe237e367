// Stands in for the chat SDK's MessageFragment (ui.compose), named only by the compose package's click kinds.
package im.crisp.client.internal.ui.compose;

import android.view.View;

import androidx.fragment.app.Fragment;

/** Takes no action on its clicks. */
public final class MessageFragment extends Fragment {

    static void onHeaderClick(View view) {}

    static void onAttachClick(MessageFragment fragment, View view) {}

    static void onMessageClick(MessageFragment fragment, View view) {}

    static void onToggleClick(MessageFragment fragment, View view) {}
}
