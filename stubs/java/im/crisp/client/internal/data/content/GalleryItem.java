// Stands in for the chat SDK's GalleryItem (data.content.GalleryItem; also named model.media.GalleryItem and model.content.GalleryItem in its callers): one picture of the chat's gallery.
package im.crisp.client.internal.data.content;

public final class GalleryItem {

    private final String url;

    public GalleryItem(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
