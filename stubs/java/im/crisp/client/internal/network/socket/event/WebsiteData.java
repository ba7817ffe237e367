// Stands in for the chat SDK's website model (network.socket.event.WebsiteData), read from the chat server stand-in's data file.
package im.crisp.client.internal.network.socket.event;

import im.crisp.client.internal.model.Operator;

import java.util.List;

/** The website a chat belongs to: its name, look, operators and contact channels. */
public final class WebsiteData {

    public static final class Settings {
        /** Header tile drawable name, or "default" for a flat colour. */
        public String tileName;
        /** Picks the header text crisp_theme_text_&lt;themeName&gt;_chat. */
        public String themeName;
        /** Whether the header shows the response time or last-seen time. */
        public boolean showMetrics;
        /** Theme colour, "#RRGGBB". */
        public String color;
    }

    public static final class Operators {
        private List<Operator> all;

        public List<Operator> getAll() {
            return all;
        }
    }

    public String name;
    public Settings settings;
    public Operators operators;
    /** Other ways to reach the website: "email", "phone", ... */
    public List<String> channels;
}
