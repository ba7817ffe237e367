/*
 * Three-state switch setting: on, off or automatic, with no logic attached.
 */
package app.widget;

public enum SwitchMode {
    On,
    Off,
    Auto,
}
