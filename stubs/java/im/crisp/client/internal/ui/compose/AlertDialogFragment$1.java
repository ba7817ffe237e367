// Stands in for the chat SDK's AlertDialogFragment$1 (ui.compose), the alert dialog's listener, named only by the compose package's runnable kinds.
package im.crisp.client.internal.ui.compose;

import androidx.fragment.app.FragmentActivity;

import im.crisp.client.internal.model.content.ReadMessage;

/** The alert takes no action on the chat's events; only dismissDialog closes it. */
final class AlertDialogFragment$1 {

    static void applyConnected(AlertDialogFragment$1 listener) {}

    static void applyDisconnected(AlertDialogFragment$1 listener) {}

    static void applyReconnected(AlertDialogFragment$1 listener) {}

    static void applyReset(AlertDialogFragment$1 listener) {}

    static void applySessionLoaded(AlertDialogFragment$1 listener) {}

    static void applyError(AlertDialogFragment$1 listener, Throwable error) {}

    static void applyReadMessage(AlertDialogFragment$1 listener, ReadMessage message) {}

    static void applyFragmentState(AlertDialogFragment$1 listener, FragmentActivity activity) {}

    static void dismissDialog(AlertDialogFragment dialog) {
        dialog.dismiss();
    }

    static void resetDialog(AlertDialogFragment dialog) {}

    static void updateDialog(AlertDialogFragment dialog) {}

    static void refreshDialog(AlertDialogFragment dialog) {}
}
