/*
 * Single-method contract for objects that can be reset on demand.
 */
package app.util;

public interface Resettable {
    void reset();
}
