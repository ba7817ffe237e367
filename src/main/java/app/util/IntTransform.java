/*
 * Single-method contract mapping one int to another int value.
 */
package app.util;

public interface IntTransform {

    int transform(int input);
}
