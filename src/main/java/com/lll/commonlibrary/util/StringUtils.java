/*
 * Converts text to and from the server's escaped form, where each character above U+FFFF is
 * written as &#x, its hex code and a semicolon. Encoding walks the text by code points; decoding
 * swaps each match of one regex back. isEmail checks an address against Android's email pattern.
 */
package com.lll.commonlibrary.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text as the server keeps it: emoji (characters outside the basic plane) as "&#xHEX;".
 */
public class StringUtils {
    private static final Pattern ENCODED = Pattern.compile("&#x([0-9a-fA-F]{5,6});");

    public static String encodeEmojiString(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (Character.isSupplementaryCodePoint(cp)) {
                // Integer.toHexString gives five or six lowercase hex digits here, so U+1F600
                // becomes &#x1f600;, which the decoder's pattern accepts again.
                out.append("&#x").append(Integer.toHexString(cp)).append(';');
            } else {
                out.append((char) cp);
            }
            i += Character.charCount(cp);
        }
        return out.toString();
    }

    public static String decodeEmojiString(String text) {
        if (text == null) {
            return null;
        }
        Matcher m = ENCODED.matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(out, new String(Character.toChars(Integer.parseInt(m.group(1), 16))));
        }
        m.appendTail(out);
        return out.toString();
    }

    public static boolean isEmail(String text) {
        return text != null && android.util.Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }
}
