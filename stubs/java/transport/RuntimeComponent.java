// Stands in for datatransport's TransportRuntimeComponent (only held in a field).
package transport;

/** The transport runtime's component. */
public class RuntimeComponent {
}
