// Stands in for the chat SDK's gallery refresh (ui.compose), named only by the compose package's runnable kinds.
package im.crisp.client.internal.ui.compose;

/** The gallery's pictures are fixed when it opens, so there is nothing to refresh. */
final class GalleryRefresher {

    static void refreshGallery(GalleryRefresher gallery) {}
}
