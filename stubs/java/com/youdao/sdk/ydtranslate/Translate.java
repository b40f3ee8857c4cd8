// Stand-in for the Youdao SDK's translation result: the translations of the text looked up.
package com.youdao.sdk.ydtranslate;

import java.util.List;

public class Translate {
    private final List<String> translations;

    public Translate(List<String> translations) {
        this.translations = translations;
    }

    public List<String> getTranslations() {
        return translations;
    }
}
