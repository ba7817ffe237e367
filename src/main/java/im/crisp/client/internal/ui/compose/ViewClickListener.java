package im.crisp.client.internal.ui.compose;

import android.view.View;

public final class ViewClickListener implements View.OnClickListener {

    /**
     * These are shared instances with no per-view state, so one can serve many views. Kind 0
     * handles overlay clicks; other kinds call hidePicker.
     */
    public static final ViewClickListener FIRST_ACTION = new ViewClickListener(0);
    public static final ViewClickListener SECOND_ACTION = new ViewClickListener(1);

    public final int kind;

    public ViewClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                AlertDialogFragment.onOverlayClick(view);
                return;
            default:
                MediaSelectionFragment.hidePicker(view);
        }
    }
}
