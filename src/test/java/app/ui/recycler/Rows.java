/*
 * Test helpers that put a RecyclerView adapter on a started HostActivity, lay it out at a fixed
 * size, and read back holders, text, Gson models and started intents. Call activity() first,
 * because show() needs a started activity. layout() idles the main looper both before and after
 * measuring, so pending adapter updates and the work that layout posts both run before a test
 * reads the rows.
 */
package app.ui.recycler;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import base.HostActivity;

/** Shows an adapter's rows in a list on a started activity, as a screen would. */
final class Rows {
    static final Gson GSON = new Gson();

    private Rows() {
    }

    /**
     * The provider must be registered before setup(), which creates, starts and resumes the
     * activity in one call.
     */
    static HostActivity activity() {
        // the provider the manifest declares (Robolectric creates manifest providers only on request)
        Robolectric.setupContentProvider(PicassoProvider.class, "ist.swh.pazarapp.com.squareup.picasso");
        return Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    static RecyclerView show(HostActivity activity, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        layout(list);
        return list;
    }

    static void layout(RecyclerView list) {
        idle();
        // An exact size of 320 by 4000 pixels makes the list lay out every row that fits in 4000
        // pixels, not just the first screenful.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 4000);
        idle();
    }

    static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        // Returns null for a position that has no laid-out row, for example one past the
        // 4000-pixel height.
        return list.findViewHolderForAdapterPosition(position);
    }

    static String text(View view) {
        // Throws ClassCastException when the view is not a TextView.
        return ((TextView) view).getText().toString();
    }

    static <T> T model(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    static Intent started(HostActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times, sleeping 10 ms and idling the main looper each round, which is
        // about five seconds. It returns quietly on timeout, so callers must assert the condition
        // themselves.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
    }
}
