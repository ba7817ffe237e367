// Stands in for the chat SDK's alert dialog listener (ui.compose), named only by the compose package's runnable kinds.
package im.crisp.client.internal.ui.compose;

import androidx.fragment.app.FragmentActivity;

import im.crisp.client.internal.model.content.ReadMessage;

/** The alert takes no action on the chat's events; only dismissDialog closes it. */
final class AlertDialogSdkListener {

    static void applyConnected(AlertDialogSdkListener listener) {}

    static void applyDisconnected(AlertDialogSdkListener listener) {}

    static void applyReconnected(AlertDialogSdkListener listener) {}

    static void applyReset(AlertDialogSdkListener listener) {}

    static void applySessionLoaded(AlertDialogSdkListener listener) {}

    static void applyError(AlertDialogSdkListener listener, Throwable error) {}

    static void applyReadMessage(AlertDialogSdkListener listener, ReadMessage message) {}

    static void applyFragmentState(AlertDialogSdkListener listener, FragmentActivity activity) {}

    static void dismissDialog(AlertDialogFragment dialog) {
        dialog.dismiss();
    }

    static void resetDialog(AlertDialogFragment dialog) {}

    static void updateDialog(AlertDialogFragment dialog) {}

    static void refreshDialog(AlertDialogFragment dialog) {}
}
