/*
 * Supplies ViewPager pages for a list of gallery items. Each page is a new GalleryPage built on
 * demand for one position and given its index, the listener and that item's URL, then added to
 * fill the container. The page view itself is the key object returned to the pager, so
 * isViewFromObject compares by identity and destroyItem removes that same view.
 */
package im.crisp.client.internal.ui.adapter.gallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import im.crisp.client.internal.data.content.GalleryItem;

import java.lang.ref.WeakReference;
import java.util.List;

public class GalleryAdapter extends PagerAdapter {

    private final Context context;
    private final List<GalleryItem> items;
    /**
     * Held weakly so the adapter does not keep the listener alive; once it is collected, pages
     * created afterwards get a null listener.
     */
    private final WeakReference<GalleryPage.Listener> listenerRef;

    public GalleryAdapter(Context context, List<GalleryItem> items, GalleryPage.Listener listener) {
        this.context = context;
        this.items = items;
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Identity holds because instantiateItem returns the view itself as the key.
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        GalleryPage page = new GalleryPage(context);
        page.setPosition(position);
        page.setListener(listenerRef.get());
        page.setImageURL(items.get(position).getUrl());
        container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return page;
    }
}
