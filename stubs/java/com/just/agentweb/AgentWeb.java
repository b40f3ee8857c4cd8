// Stand-in for AgentWeb's AgentWeb: Android's WebView placed in a parent view, with its builder, loader, JS entry and life cycle.
package com.just.agentweb;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AgentWeb {
    public enum SecurityType { STRICT_CHECK }

    private final WebView mWebView;

    AgentWeb(WebView webView) {
        mWebView = webView;
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public WebCreator getWebCreator() {
        return new WebCreator();
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle();
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return new JsAccessEntrace();
    }

    public UrlLoader getUrlLoader() {
        return new UrlLoader();
    }

    public UrlLoader getLoader() {
        return getUrlLoader();
    }

    /** Back goes back in the page history while there is one. */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    /** The pages here open no file chooser, so there is no result to hand on. */
    public void uploadFileResult(int requestCode, int resultCode, Intent data) {
    }

    public class WebCreator {
        public WebView getWebView() {
            return mWebView;
        }
    }

    public class WebLifeCycle {
        public void onResume() {
            mWebView.onResume();
        }

        public void onPause() {
            mWebView.onPause();
        }

        public void onDestroy() {
            if (mWebView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            mWebView.destroy();
        }
    }

    public class UrlLoader {
        public void loadUrl(String url) {
            mWebView.loadUrl(url);
        }

        public void reload() {
            mWebView.reload();
        }
    }

    /** Calls a page function: {@code method(param, ...)}, the params written in as they are. */
    public class JsAccessEntrace {
        public void quickCallJs(String method, ValueCallback<String> callback, String... params) {
            StringBuilder js = new StringBuilder(method).append('(');
            for (int i = 0; i < params.length; i++) {
                js.append(i == 0 ? "" : ",").append(params[i]);
            }
            mWebView.evaluateJavascript(js.append(')').toString(), callback);
        }

        /** Runs the given script, e.g. {@code changeTab('1')}. */
        public void quickCallJs(String script) {
            mWebView.evaluateJavascript(script, null);
        }
    }

    public static class AgentBuilder {
        private final Activity mActivity;
        private ViewGroup mParent;
        private ViewGroup.LayoutParams mParams;
        private WebView mWebView;
        private WebViewClient mClient;
        private WebChromeClient mChromeClient;
        private DownloadListener mDownloadListener;
        private WebDefaultSettingsManager mSettings;

        AgentBuilder(Activity activity) {
            mActivity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams params) {
            mParent = parent;
            mParams = params;
            return this;
        }

        /**
         * Ignored, as no progress indicator is drawn here at all, whereas the library shows one by
         * default and this call removes it.
         */
        public AgentBuilder closeDefaultIndicator() {
            return this;
        }

        /**
         * Ignored; in the library this sets the colour and height of its progress indicator.
         */
        public AgentBuilder setIndicatorColorWithHeight(int color, int height) {
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient client) {
            mChromeClient = client;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient client) {
            mClient = client;
            return this;
        }

        /** A null web view means a new one. */
        public AgentBuilder setWebView(WebView webView) {
            mWebView = webView;
            return this;
        }

        /**
         * Ignored, as are the calls down to setSecurityType apart from setDownloadListener and
         * setAgentWebWebSettings; in the library they set permission handling, the web layout, the
         * UI controller, unknown-scheme handling, how other apps' pages open, middleware and the
         * security check.
         */
        public AgentBuilder setPermissionInterceptor(Object interceptor) {
            return this;
        }

        public AgentBuilder setWebLayout(Object webLayout) {
            return this;
        }

        public AgentBuilder setAgentWebUIController(Object controller) {
            return this;
        }

        public AgentBuilder interceptUnkownScheme() {
            return this;
        }

        public AgentBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            return this;
        }

        public AgentBuilder useMiddlewareWebChrome(MiddlewareWebChromeBase middleware) {
            return this;
        }

        public AgentBuilder useMiddlewareWebClient(MiddlewareWebClientBase middleware) {
            return this;
        }

        public AgentBuilder setDownloadListener(DownloadListener listener) {
            mDownloadListener = listener;
            return this;
        }

        public AgentBuilder setAgentWebWebSettings(WebDefaultSettingsManager settings) {
            mSettings = settings;
            return this;
        }

        public AgentBuilder setSecurityType(SecurityType type) {
            return this;
        }

        public AgentBuilder createAgentWeb() {
            return this;
        }

        public AgentBuilder ready() {
            return this;
        }

        /** Builds the web view into its parent and loads the URL. */
        public AgentWeb go(String url) {
            WebView webView = mWebView != null ? mWebView : new WebView(mActivity);
            (mSettings != null ? mSettings : WebDefaultSettingsManager.getInstance()).apply(webView);
            if (mClient != null) {
                webView.setWebViewClient(mClient);
            }
            if (mChromeClient != null) {
                webView.setWebChromeClient(mChromeClient);
            }
            if (mDownloadListener != null) {
                webView.setDownloadListener(mDownloadListener);
            }
            if (mParent != null) {
                mParent.addView(webView, mParams);
            }
            webView.loadUrl(url);
            return new AgentWeb(webView);
        }
    }

    /** Destroys the web view, as its life cycle's onDestroy does. */
    public void destroy() {
        getWebLifeCycle().onDestroy();
    }
}
