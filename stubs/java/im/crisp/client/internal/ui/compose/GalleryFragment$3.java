// Stands in for the chat SDK's GalleryFragment$3 (ui.compose), the gallery's refresh, named only by the compose package's runnable kinds.
package im.crisp.client.internal.ui.compose;

/** The gallery's pictures are fixed when it opens, so there is nothing to refresh. */
final class GalleryFragment$3 {

    static void refreshGallery(GalleryFragment$3 gallery) {}
}
