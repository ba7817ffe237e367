// Stands in for the chat SDK's GalleryEvent (model.media), a parameter of its listeners.
package im.crisp.client.internal.model.media;

public final class GalleryEvent {}
