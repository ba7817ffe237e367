// Stands in for the chat SDK's alert dialog progress (ui.compose), named only by the compose package's runnable kinds.
package im.crisp.client.internal.ui.compose;

/** The alert shows no progress. */
final class AlertDialogProgress {

    static void showProgress(AlertDialogProgress progress) {}

    static void hideProgress(AlertDialogProgress progress) {}
}
