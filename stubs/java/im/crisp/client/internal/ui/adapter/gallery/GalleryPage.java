// Stands in for the chat SDK's gallery page (ui.adapter.gallery.GalleryPage): one picture of the gallery pager.
package im.crisp.client.internal.ui.adapter.gallery;

import android.content.Context;

import im.crisp.client.internal.utils.DelayedLoadingImageView;

public final class GalleryPage extends DelayedLoadingImageView {

    /** Told when a page is tapped. */
    public interface Listener {
        void onPageClicked(int position);
    }

    private int position;

    public GalleryPage(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setListener(Listener listener) {
        setOnClickListener(listener == null ? null : view -> listener.onPageClicked(position));
    }
}
