package com.jaldedex.childfolio.util;

/**
 * Finds and removes emoji (characters outside the basic multilingual plane, and the symbol
 * blocks) in a text.
 */
public class EmojiFilter {
    public static boolean containsEmoji(String source) {
        return !source.equals(filterEmoji(source));
    }

    public static String filterEmoji(String source) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < source.length(); ) {
            int c = source.codePointAt(i);
            if (!isEmoji(c)) {
                out.appendCodePoint(c);
            }
            i += Character.charCount(c);
        }
        return out.toString();
    }

    private static boolean isEmoji(int c) {
        return c > 0xFFFF || (c >= 0x2600 && c <= 0x27BF) || (c >= 0x2B00 && c <= 0x2BFF) || c == 0xFE0F;
    }
}
