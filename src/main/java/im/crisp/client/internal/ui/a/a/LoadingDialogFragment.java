package im.crisp.client.internal.ui.a.a;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import im.crisp.client.R;

/**
 * Dialog which shows a non-cancelable loading indicator.
 */
public final class LoadingDialogFragment extends DialogFragment {

    /**
     * Create a new instance of the dialog.
     *
     * @return New instance of the dialog.
     */
    public static LoadingDialogFragment newInstance() {
        // The dialog keeps no state, so each call returns a fresh instance.
        return new LoadingDialogFragment();
    }

    /**
     * Runs before the dialog's content view is set, which requestFeature needs; calling it after
     * content has been added throws.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Remove the default title bar of the dialog.
        //noinspection ConstantConditions
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // attachToRoot is false because the fragment, not the inflater, places the returned view
        // in the dialog.
        View layout = inflater.inflate(R.layout.crisp_fragment_dialog_loading, container, false);
        // Back press and outside taps cannot dismiss this dialog. Whoever shows it must dismiss
        // it.
        setCancelable(false);
        return layout;
    }
}
