// Stand-in for the Youdao SDK's translation parameters: source tag and language pair.
package com.youdao.sdk.ydtranslate;

import com.youdao.sdk.app.Language;

public class TranslateParameters {
    private final String source;
    private final Language from;
    /**
     * Never read: Translator picks its direction from the source language alone, while Youdao
     * translates into this target.
     */
    private final Language to;

    private TranslateParameters(Builder builder) {
        this.source = builder.source;
        this.from = builder.from;
        this.to = builder.to;
    }

    /** The language translated from. */
    public Language from() {
        return from;
    }

    public static class Builder {
        private String source;
        private Language from;
        private Language to;

        public Builder source(String source) {
            this.source = source;
            return this;
        }

        public Builder from(Language from) {
            this.from = from;
            return this;
        }

        public Builder to(Language to) {
            this.to = to;
            return this;
        }

        public TranslateParameters build() {
            return new TranslateParameters(this);
        }
    }
}
