// Stands in for the chat SDK's gallery (a full-screen pager of the chat's pictures, on GalleryAdapter).
package im.crisp.client.internal.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import im.crisp.client.R;
import im.crisp.client.internal.data.content.GalleryItem;
import im.crisp.client.internal.ui.adapter.gallery.GalleryAdapter;
import im.crisp.client.internal.ui.adapter.gallery.GalleryPage;
import im.crisp.client.internal.utils.ThemeManager;

import java.util.ArrayList;
import java.util.List;

/** The pictures, opened at one of them; tapping a picture closes the gallery. */
public final class GalleryFragment extends DialogFragment implements GalleryPage.Listener {

    private static final String URLS = "urls";
    private static final String POSITION = "position";

    public static GalleryFragment newInstance(ArrayList<String> urls, int position) {
        final Bundle arguments = new Bundle();
        arguments.putStringArrayList(URLS, urls);
        arguments.putInt(POSITION, position);
        final GalleryFragment fragment = new GalleryFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, ThemeManager.getDialogTheme());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.crisp_fragment_gallery, container, false);
        final List<GalleryItem> items = new ArrayList<>();
        for (String url : requireArguments().getStringArrayList(URLS)) {
            items.add(new GalleryItem(url));
        }
        final ViewPager pager = view.findViewById(R.id.crisp_gallery_pager);
        pager.setAdapter(new GalleryAdapter(requireContext(), items, this));
        pager.setCurrentItem(requireArguments().getInt(POSITION), false);
        return view;
    }

    @Override
    public void onPageClicked(int position) {
        dismiss();
    }
}
