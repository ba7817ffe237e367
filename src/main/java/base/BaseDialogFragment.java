package base;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/** The app's dialogs: bottom sheets over a HostActivity. */
public class BaseDialogFragment extends BottomSheetDialogFragment {

    /**
     * Null while detached; throws ClassCastException if the hosting activity is not a
     * HostActivity.
     */
    public HostActivity getHostActivity() {
        return (HostActivity) getActivity();
    }
}
