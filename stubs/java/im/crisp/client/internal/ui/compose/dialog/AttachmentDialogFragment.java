// Stands in for the chat SDK's AttachmentDialogFragment (ui.compose.dialog): asks whether to attach an image or any file.
package im.crisp.client.internal.ui.compose.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import im.crisp.client.R;

/**
 * Sets the fragment result {@link #REQUEST_KEY} with {@link #RESULT_EXTRA}:
 * DialogInterface.BUTTON_POSITIVE for an image, BUTTON_NEGATIVE for any file.
 */
public final class AttachmentDialogFragment extends DialogFragment {

    public static final String REQUEST_KEY = "im.crisp.client.internal.ui.fragment.dialog.AttachmentDialogFragment.REQUEST";
    public static final String RESULT_EXTRA = "im.crisp.client.internal.ui.fragment.dialog.AttachmentDialogFragment.RESULT_EXTRA";

    public static AttachmentDialogFragment newInstance() {
        return new AttachmentDialogFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setPositiveButton(R.string.crisp_attachment_image, this::onChoice)
                .setNegativeButton(R.string.crisp_attachment_file, this::onChoice)
                .create();
    }

    private void onChoice(DialogInterface dialog, int which) {
        final Bundle result = new Bundle();
        result.putInt(RESULT_EXTRA, which);
        getParentFragmentManager().setFragmentResult(REQUEST_KEY, result);
    }
}
