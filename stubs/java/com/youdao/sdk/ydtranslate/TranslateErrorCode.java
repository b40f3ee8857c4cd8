// Stand-in for the Youdao SDK's translation error codes.
package com.youdao.sdk.ydtranslate;

public enum TranslateErrorCode {
    NETWORK_ERROR
}
