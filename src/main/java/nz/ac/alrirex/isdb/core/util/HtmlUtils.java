/*
 * Converts HTML into styled text with Android's Html.fromHtml and removes any whitespace left at
 * its end; null input becomes an empty string.
 */
package nz.ac.alrirex.isdb.core.util;

import android.text.Html;

public final class HtmlUtils {
    public static CharSequence trimEnd(CharSequence text) {

        if (text == null) {
            return "";
        }

        int len = text.length();

        // move back over trailing whitespace
        while (--len >= 0 && Character.isWhitespace(text.charAt(len))) {
        }

        // After the loop len is the index of the last non-whitespace character, or -1 when all
        // characters are whitespace, which gives an empty sequence.
        return text.subSequence(0, len + 1);

    }

    public static CharSequence fromHtml(String html) {
        return trimEnd(Html.fromHtml(html));
    }

    private HtmlUtils() {
    }
}
