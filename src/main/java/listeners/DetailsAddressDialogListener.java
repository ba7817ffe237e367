/*
 * Forwards any dialog button click to the details address screen's handleDialogConfirm.
 */
package listeners;

import android.content.DialogInterface;

import ist.swh.pazarapp.activities.DetailsAddressActivity;

public final class DetailsAddressDialogListener implements android.content.DialogInterface.OnClickListener {

    public final DetailsAddressActivity activity;

    public DetailsAddressDialogListener(DetailsAddressActivity detailsAddressActivity) {
        this.activity = detailsAddressActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The button index i is not checked, so every button of the dialog ends up here.
        activity.handleDialogConfirm();
    }
}
