/*
 * Two-value orientation choice, horizontal or vertical, with no behaviour attached.
 */
package app.widget;

public enum Orientation {
    HORIZONTAL, VERTICAL;
}
