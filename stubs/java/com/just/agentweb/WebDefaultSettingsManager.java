// Stand-in for AgentWeb's WebDefaultSettingsManager: the settings a local module page needs (JavaScript, storage, file access).
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebDefaultSettingsManager {
    public static WebDefaultSettingsManager getInstance() {
        return new WebDefaultSettingsManager();
    }

    void apply(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(true);
    }
}
