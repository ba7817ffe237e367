// Stands in for the chat SDK's GalleryItem (model.media), a parameter of its listeners.
package im.crisp.client.internal.model.media;

public final class GalleryItem {}
