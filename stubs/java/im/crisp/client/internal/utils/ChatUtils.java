// Stands in for the chat SDK's smiley type (utils.ChatUtils; also named utils.Smiley and utils.k_2 in its callers).
package im.crisp.client.internal.utils;

/** The smileys the compose box can insert. */
public enum ChatUtils {
    SMILE("\uD83D\uDE42"),
    LAUGH("\uD83D\uDE03"),
    WINK("\uD83D\uDE09"),
    SAD("\uD83D\uDE41"),
    HEART("\u2764\uFE0F"),
    THUMBS_UP("\uD83D\uDC4D");

    private final String emoji;

    ChatUtils(String emoji) {
        this.emoji = emoji;
    }

    public CharSequence toText() {
        return emoji;
    }
}
