// Stand-in for the Youdao SDK's language lookup by display name.
package com.youdao.sdk.app;

public class LanguageUtils {
    /** The language with this display name, or null when there is none. */
    public static Language getLangByName(String name) {
        for (Language language : Language.values()) {
            if (language.displayName.equals(name)) {
                return language;
            }
        }
        return null;
    }
}
