// Stands in for Gson's internal ObjectConstructor.
package factory;

/** Makes a new instance to fill. */
public interface ObjectFactory {
    Object construct();
}
