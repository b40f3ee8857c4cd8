package com.lll.commonlibrary.util;

/**
 * Text helpers.
 */
public class StringUtils {
    /**
     * Text from the server, where emoji are kept as \\uXXXX escapes, with the escapes turned back
     * into characters; "" for null.
     */
    public static String decodeEmojiString(String s) {
        if (s == null) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            if (s.startsWith("\\u", i) && i + 6 <= s.length() && s.substring(i + 2, i + 6).matches("[0-9a-fA-F]{4}")) {
                out.append((char) Integer.parseInt(s.substring(i + 2, i + 6), 16));
                i += 5;
            } else {
                out.append(s.charAt(i));
            }
        }
        return out.toString();
    }
}
