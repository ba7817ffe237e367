// Stands in for the chat SDK's smiley type (utils.ChatUtils; also named utils.Smiley and utils.k_2 in its callers).
package im.crisp.client.internal.utils;

import java.util.Arrays;
import java.util.List;

/** The smileys the compose box can insert, each with the text code that stands for it. */
public enum ChatUtils {
    SMILE(":)", "\uD83D\uDE42"),
    LAUGH(":D", "\uD83D\uDE03"),
    WINK(";)", "\uD83D\uDE09"),
    SAD(":(", "\uD83D\uDE41"),
    HEART("<3", "\u2764\uFE0F"),
    THUMBS_UP("(y)", "\uD83D\uDC4D");

    private final String code;
    private final String emoji;

    ChatUtils(String code, String emoji) {
        this.code = code;
        this.emoji = emoji;
    }

    public CharSequence toText() {
        return emoji;
    }

    /** Every smiley, in the picker's order. */
    public static List<ChatUtils> getList() {
        return Arrays.asList(values());
    }

    /** The text with each smiley code replaced by its smiley; null stays null. */
    public static CharSequence getSmiledString(String text) {
        if (text == null) {
            return null;
        }
        String smiled = text;
        for (ChatUtils smiley : values()) {
            smiled = smiled.replace(smiley.code, smiley.emoji);
        }
        return smiled;
    }
}
