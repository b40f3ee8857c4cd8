/*
 * Shows a web page whose url and title come from the intent, and answers requests the page makes
 * by navigating to special urls. The WebViewClient inspects each url for the keywords getUser,
 * getCurrentLanguage, getDevice, openVideo and openAudio. The first three build a reply with Gson
 * from a small holder class and pass it to the page's JSBridge.receiveMessage, together with a
 * callback id taken from the url. The last two start video playback or the floating audio player.
 * After each page load, the language is pushed to the page, and the stored token is pushed only to
 * pages on the same host as the starting url.
 */
package com.jaldedex.childfolio.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.jaldedex.childfolio.base.BaseWebActivity;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.net.pojo.User;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.IsTableUtils;
import com.jaldedex.childfolio.util.SpHandler;
import com.jaldedex.childfolio.util.system_dialog.FloatWindowManager;
import android.webkit.ValueCallback;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class MessageNewWebActivity extends BaseWebActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleVisible(true);
        try {
            // The title extra is URL-decoded as UTF-8, so a value like Class%20News shows as Class
            // News.
            setTitle(URLDecoder.decode(getIntent().getStringExtra("title"), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getWebviewUrl() {
        // The url extra is both the page to load and the reference host used by isTrustedUrl.
        return getIntent().getStringExtra("url");
    }

    /**
     * Compares host parts only. It returns true when both urls are non-null, the starting url has
     * a host, and the two hosts match by String.equals; scheme, port and path play no part.
     */
    private boolean isTrustedUrl(String url) {
        String home = getWebviewUrl();
        if (home == null || url == null) return false;
        String host = Uri.parse(home).getHost();
        return host != null && host.equals(Uri.parse(url).getHost());
    }

    @Override
    public WebViewClient getWebClient() {
        return new WebViewClient() {
            @Override
            @RequiresApi(api = 21)
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                // Forwards to the string overload with the request url turned into text, so both
                // API levels share one handler.
                return shouldOverrideUrlLoading(webView, "" + webResourceRequest.getUrl());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url1) {
                dismissLoadingDialog();
                // Keywords are tested in this order with contains, so a url holding several of
                // them is handled only by the first that matches.
                if (url1.contains("getUser")) {
                    // The user reply is sent only when the page currently shown in the WebView is
                    // on the starting host; otherwise false is returned with no reply.
                    if (!isTrustedUrl(webView.getUrl())) return false;
                    final int callbackId;
                    String user = null;
                    String[] strs = null;
                    strs = url1.split("//");
                    user = strs[1].split("/")[0];
                    try {
                        callbackId = Integer.parseInt(user);
                    } catch (NumberFormatException e) {
                        return false;
                    }

                    User currentUser = CacheUtils.getCurrentUser(getContext());
                    getUser getUser = new getUser();
                    getUser.token = SpHandler.getInstance(getContext()).getString("x-access-token");
                    getUser.user_id = currentUser.objectID;
                    // A language pref of 0 maps to en and any other value to zh-Hans; env follows
                    // CFConstant.isUSServer.
                    getUser.language = (SpHandler.getInstance(getContext()).getInteger("language").intValue() == 0 ? "en" : "zh-Hans");
                    if (CFConstant.isUSServer) getUser.env = "usprod";
                    else getUser.env = "shprod";
                    // The message is a JavaScript object literal with unquoted keys, holding the
                    // Gson JSON as data, e.g. {bridgeName:'getUser',data:{...},callbackId:12}.
                    String value = "{bridgeName:'getUser',data:"+ new Gson().toJson(getUser)+",callbackId:"+callbackId+"}";
                    //调用H5jssdk方法
                    mWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            // Logs whatever value the page's JavaScript call returns.
                            Log.i("Info", "studio:" + value);
                        }
                    }, value);
                } else if (url1.contains("getCurrentLanguage")) {
                    // Same callback id parsing as getUser, but this branch makes no host check.
                    final int callbackId;
                    String user = null;
                    String[] strs = null;
                    strs = url1.split("//");
                    user = strs[1].split("/")[0];
                    try {
                        callbackId = Integer.parseInt(user);
                    } catch (NumberFormatException e) {
                        return false;
                    }

                    final Language language = new Language();
                    language.language = (SpHandler.getInstance(getContext()).getInteger("language").intValue() == 0 ? "en" : "zh-Hans");
                    String value = "{bridgeName:'getCurrentLanguage',data:"+ new Gson().toJson(language)+",callbackId:"+callbackId+"}";
                    //调用H5jssdk方法
                    mWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                        }
                    }, value);
                } else if (url1.contains("getDevice")) {
                    final int callbackId;
                    String user = null;
                    String[] strs = null;
                    strs = url1.split("//");
                    user = strs[1].split("/")[0];
                    try {
                        callbackId = Integer.parseInt(user);
                    } catch (NumberFormatException e) {
                        return false;
                    }

                    final Device device = new Device();
                    device.device = "android";
                    // The device type is pad when IsTableUtils.isTablet is true and phone
                    // otherwise; this branch also makes no host check.
                    device.type = IsTableUtils.isTablet(getContext()) ? "pad" : "phone";
                    String value = "{bridgeName:'getDevice',data:"+ new Gson().toJson(device)+",callbackId:"+callbackId+"}";
                    //调用H5jssdk方法
                    mWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            Log.i("Info", "value:" + value);
                        }
                    }, value);
                } else if (url1.contains("openVideo")) {
                    String[] strs = null;
                    strs = url1.split("url=");
                    String videoUrl = strs[1];
                    Intent intent = new Intent(getContext(), VideoPlayActivity.class);
                    intent.putExtra("video_url", videoUrl);
                    startActivity(intent);
                } else if (url1.contains("openAudio")) {
                    System.out.println(url1+"======================");
                    // Float window permission decides the path: with it the audio starts in the
                    // floating player, and without it FloatWindowManager asks for or shows the
                    // permission flow and nothing plays.
                    boolean hasPermission = FloatWindowManager.getInstance().getPermission(getContext());
                    if (hasPermission){
                        String[] strs = null;
                        strs = url1.split("url=");
                        String audio = strs[1];
                        String audioName = null;
                        try {
                            // The text after url= is split at &audioName= and both halves are
                            // URL-decoded: url=a%2Fb.mp3&audioName=My%20Song gives audioUrl
                            // a/b.mp3 and the name My Song.
                            audioName = URLDecoder.decode(audio.split("&audioName=")[1], "utf-8");
                            String audioUrl = URLDecoder.decode(audio.split("&audioName=")[0], "utf-8");
                            CFApplication application = ((CFApplication) getApplication());
                            application.initFloatPlay(audioUrl, audioName);
                            application.updateFloatPlay(1.0f);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }else {
                        FloatWindowManager.getInstance().applyOrShowFloatWindow(getContext());
                    }
                }
                // Every url, including the handled bridge urls, returns false here, which lets the
                // WebView go on loading it itself.
                return false;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // Runs after each page load; getLanguage always receives en or zh-Hans, whatever
                // the page's host.
                String language = (SpHandler.getInstance(getContext()).getInteger("language").intValue() == 0 ? "en" : "zh-Hans");
                String javascript = "javascript:getLanguage('" + language + "')";
                mWeb.getLoader().loadUrl(javascript);
                // The stored x-access-token is passed to getToken only when the loaded page shares
                // the starting url's host.
                if (isTrustedUrl(url)) {
                    String _token = SpHandler.getInstance(getContext()).getString("x-access-token");
                    String _javascript = "javascript:getToken('" + _token + "')";
                    mWeb.getLoader().loadUrl(_javascript);
                }
            }
        };
    }

    /**
     * Gson serializes these holders by field name, so these four fields become the keys of the
     * getUser reply's data.
     */
    public class getUser{
        public String user_id;
        public String token;
        public String language;
        public String env;
    }

    public class Language{
        /**
         * Gson serializes this private field as well, giving data {"language":"en"} or
         * {"language":"zh-Hans"}.
         */
        private String language;
    }

    public class Device{
        /**
         * device is always set to android; type is pad or phone.
         */
        public String device;
        public String type;
    }
}
