// Stands in for the chat SDK's AlertDialogFragment$2 (ui.compose), the alert dialog's progress, named only by the compose package's runnable kinds.
package im.crisp.client.internal.ui.compose;

/** The alert shows no progress. */
final class AlertDialogFragment$2 {

    static void showProgress(AlertDialogFragment$2 progress) {}

    static void hideProgress(AlertDialogFragment$2 progress) {}
}
