// Stand-in for the Youdao SDK's translation callback.
package com.youdao.sdk.ydtranslate;

import java.util.List;

public interface TranslateListener {
    void onResult(Translate result, String input, String requestId);

    void onError(TranslateErrorCode error, String requestId);

    void onResult(List<Translate> results, List<String> inputs, List<TranslateErrorCode> errors, String requestId);
}
