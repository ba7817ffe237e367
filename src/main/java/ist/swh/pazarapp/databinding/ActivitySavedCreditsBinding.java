/*
 * Binds the saved credits screen's loading overlay, its list and the text shown when the list is
 * empty; create it after setContentView, or the lookups return null.
 */
package ist.swh.pazarapp.databinding;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ist.swh.pazarapp.R;

/** Views of activity_saved_credits. */
public final class ActivitySavedCreditsBinding {
    public final LayoutProgressBinding progressLayout;
    public final RecyclerView contentList;
    public final TextView emptyText;

    /**
     * Lookups run once, so the references stay tied to the views present at construction time.
     */
    public ActivitySavedCreditsBinding(Activity activity) {
        progressLayout = new LayoutProgressBinding(activity.findViewById(R.id.saved_credits_progress));
        contentList = activity.findViewById(R.id.saved_credits_list);
        emptyText = activity.findViewById(R.id.saved_credits_empty_text);
    }
}
