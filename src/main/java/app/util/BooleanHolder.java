/*
 * Mutable box holding one boolean flag that callers read and change.
 */
package app.util;

public final class BooleanHolder {

    public boolean enabled;

    public BooleanHolder(boolean enabled) {
        this.enabled = enabled;
    }
}
