package effects;

import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import app.fragments.CartFragment;
import app.util.AppUtils;
import ist.swh.pazarapp.R;

/**
 * A step posted to the UI thread; kind picks the job. 6: shakes the view a checkout check scrolled to.
 * 8: shows the cart's progress towards the address minimum and whether checkout may open.
 */
public final class DelayedScrollTask implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedScrollTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any kind but 6 is handled as 8, so the target must then be a CartFragment or the cast
        // throws.
        if (kind == 6) {
            YoYo.with(Techniques.Shake).duration(800L).playOn((View) target);
            return;
        }
        CartFragment fragment = (CartFragment) target;
        // The task may run after the fragment left its activity; then nothing is updated.
        if (fragment.getActivity() == null) return;
        double total = fragment.cart.getTotal();
        double minimum = fragment.minPriceForDelivery;
        fragment.minPriceReached = total >= minimum;
        fragment.headerProgressBar.setMax(100);
        // Example: total 30 and minimum 40 give 75; total 50 gives 125, capped at 100. A minimum
        // of 0 or less shows full and avoids dividing by zero.
        fragment.headerProgressBar.setProgress(minimum <= 0 ? 100 : (int) Math.min(100, total * 100 / minimum));
        fragment.currentMinPriceText.setText(AppUtils.formatPrice(fragment.getActivity(), total));
        fragment.totalMinPriceText.setText(AppUtils.formatPrice(fragment.getActivity(), minimum));
        fragment.leftQuantityText.setText(fragment.minPriceReached ? fragment.getString(R.string.cart_min_price_reached)
                : fragment.getString(R.string.cart_min_price_left, AppUtils.formatPrice(fragment.getActivity(), minimum - total)));
    }
}
