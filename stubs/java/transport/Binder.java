// Stands in for datatransport's runtime binder (only held in a field).
package transport;

/** Binds the transport runtime. */
public class Binder {
}
