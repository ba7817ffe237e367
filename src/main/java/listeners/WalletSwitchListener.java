/*
 * Recomputes the checkout total each time the wallet switch is toggled, on or off, and does not
 * use the checked value passed in.
 */
package listeners;

import android.widget.CompoundButton;

import ist.swh.pazarapp.activities.CheckoutActivity;

public final class WalletSwitchListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    public final CheckoutActivity activity;

    public WalletSwitchListener(CheckoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        activity.recalculateTotal();
    }
}
