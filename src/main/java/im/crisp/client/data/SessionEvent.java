package im.crisp.client.data;

import json.r_2;

import ta.b_2;

/**
 * A session event with a text, a color and additional data.
 */
public final class SessionEvent {

    /**
     * Possible event colors.
     */
    public enum Color {
        /**
         * The lowercase strings are separate from the constant names, so renaming a constant
         * leaves its string unchanged.
         */
        @b_2("black") BLACK,
        @b_2("blue") BLUE,
        @b_2("brown") BROWN,
        @b_2("green") GREEN,
        @b_2("grey") GREY,
        @b_2("orange") ORANGE,
        @b_2("pink") PINK,
        @b_2("purple") PURPLE,
        @b_2("red") RED,
        @b_2("yellow") YELLOW
    }

    /**
     * The event text.
     */
    @b_2("text")
    private final String text;

    /**
     * The event color.
     */
    @b_2("color")
    private final Color color;

    /**
     * Additional data of the event.
     */
    @b_2("data")
    private final r_2 data = new r_2();

    /**
     * Instantiate a new {@link SessionEvent}.
     * @param text      The event text.
     * @param color     The event color.
     */
    public SessionEvent(final String text, final Color color) {
        // Text and color are fixed once the event is built. Data starts empty and changes only
        // through the setters below.
        this.text = text;
        this.color = color;
    }

    /**
     * Set a boolean data value.
     * @param name The data name.
     * @param value The data value.
     */
    public void setBool(final String name, final boolean value) {
        // All setters write into the same data instance, which is created with the event and never
        // replaced.
        data.g(name, value);
    }

    /**
     * Set an integer data value.
     * @param name The data name.
     * @param value The data value.
     */
    public void setInt(final String name, final int value) {
        data.h(name, value);
    }

    /**
     * Set a string data value.
     * @param name The data name.
     * @param value The data value.
     */
    public void setString(final String name, final String value) {
        data.i(name, value);
    }
}
