// Stands in for kotlinx.coroutines' internal Symbol.
package markers;

/** A unique marker object, shown as &lt;name&gt;. */
public final class Marker {
    public final String name;

    public Marker(String name, int kind) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "<" + name + ">";
    }
}
