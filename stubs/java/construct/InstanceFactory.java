// Stands in for Gson's internal ObjectConstructor.
package construct;

/** Makes a new instance to fill. */
public interface InstanceFactory {
    Object create();
}
