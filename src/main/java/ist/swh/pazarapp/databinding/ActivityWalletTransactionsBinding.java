/*
 * Binds the wallet transactions screen's loading overlay and its list, looked up from the activity
 * after setContentView.
 */
package ist.swh.pazarapp.databinding;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import ist.swh.pazarapp.R;

/** Views of activity_wallet_transactions. */
public final class ActivityWalletTransactionsBinding {
    public final LayoutProgressBinding progressLayout;
    public final RecyclerView contentList;

    /**
     * The progress include must be a FrameLayout, because LayoutProgressBinding casts it.
     */
    public ActivityWalletTransactionsBinding(Activity activity) {
        progressLayout = new LayoutProgressBinding(activity.findViewById(R.id.wallet_progress));
        contentList = activity.findViewById(R.id.wallet_list);
    }
}
