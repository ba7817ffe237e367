// Stands in for the chat SDK's text helper: its HTML-marked texts and its URL comparison.
package im.crisp.client.internal.utils;

import android.text.Html;

public final class StringUtils {

    private StringUtils() {}

    /** The text with its HTML marks (e.g. bold) applied. */
    public static CharSequence fromHtml(String text) {
        return Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT);
    }

    /** The URL without its #fragment and trailing slash, so two addresses of one page compare equal. */
    public static String normalizeUrl(String url) {
        int hash = url.indexOf('#');
        String page = hash >= 0 ? url.substring(0, hash) : url;
        return page.endsWith("/") ? page.substring(0, page.length() - 1) : page;
    }
}
