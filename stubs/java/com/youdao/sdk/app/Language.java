// Stand-in for the Youdao SDK's translation languages: the two the app picks by name.
package com.youdao.sdk.app;

public enum Language {
    CHINESE("中文"),
    ENGLISH("英文");

    final String displayName;

    Language(String displayName) {
        this.displayName = displayName;
    }
}
