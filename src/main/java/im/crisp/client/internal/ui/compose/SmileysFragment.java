/*
 * Shows the items from ChatUtils.getList() through a SmileyAdapter in an eight-column RecyclerView
 * grid. It keeps a SocketManager listener registered only between onStart and onStop. The adapter
 * is built in onAttach. Each created view gets a fresh GridLayoutManager and spacing decoration,
 * and refresh() then runs. SmileysSdkListener reaches refresh() again through refreshFrom whenever
 * a session state arrives.
 */
package im.crisp.client.internal.ui.compose;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import im.crisp.client.R;
import im.crisp.client.internal.data.SocketManager;
import im.crisp.client.internal.ui.adapter.smiley.SmileyAdapter;
import im.crisp.client.internal.utils.ChatUtils;
import im.crisp.client.internal.utils.DimensionUtils;

public final class SmileysFragment extends Fragment {

    private static final String TAG = "h";

    /**
     * Column count of the grid. SpacingDecoration also divides adapter positions by this value to
     * find the row, so the layout and the spacing always agree on row breaks.
     */
    private static final int SPAN_COUNT = 8;
    /**
     * Gap in dp, converted to pixels once per created view. Half of it goes on each horizontal
     * side, and the full amount goes above every row except the first.
     */
    private static final int SPACING_DP = 10;

    private SmileyAdapter adapter;
    private GridLayoutManager layoutManager;

    /**
     * A single instance for the fragment's lifetime, so the object passed to addListener in
     * onStart is the same one removed in onStop.
     */
    private final SocketManager.Listener eventListener = new SmileysSdkListener(this);

    public SmileysFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Created once per attach. Every view built by onCreateView after that shares this
        // adapter, and gets its own layout manager, which only one RecyclerView may hold.
        adapter = new SmileyAdapter(ChatUtils.getList());
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.crisp_fragment_smileys, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.crisp_recycler_smileys);
        layoutManager = new GridLayoutManager(inflater.getContext(), SPAN_COUNT);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingDecoration((int) DimensionUtils.dpToPx(SPACING_DP)));
        recyclerView.setAdapter(adapter);
        refresh();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        SocketManager.getInstance().addListener(eventListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering here stops SocketManager from calling this fragment's listener while it is
        // stopped. A later onStart registers the same listener again.
        SocketManager.getInstance().removeListener(eventListener);
    }

    public static final class SpacingDecoration extends RecyclerView.ItemDecoration {

        private final int spacing;

        public SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Integer halves: a spacing of 25 px gives 12 px on each side, so neighbouring cells
            // sit 24 px apart.
            outRect.right = spacing / 2;
            outRect.bottom = 0;
            outRect.left = spacing / 2;
            // No top spacing for the first row
            if (parent.getChildAdapterPosition(view) / SPAN_COUNT == 0) {
                // Position 7 gives row 7 / 8 = 0 and no top gap, while position 8 gives row 1 and
                // a top gap of spacing. A view with no adapter position reports -1, and -1 / 8 is
                // 0 in Java, so it is also treated as the first row.
                outRect.top = 0;
            } else {
                outRect.top = spacing;
            }
        }
    }

    private void refresh() {
    }

    /**
     * Static entry that lets SmileysSdkListener reach the private refresh(). Passing a null
     * fragment throws NullPointerException.
     */
    public static void refreshFrom(SmileysFragment fragment) {
        fragment.refresh();
    }
}
