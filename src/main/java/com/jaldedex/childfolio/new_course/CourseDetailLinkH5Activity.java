/*
 * Shows a web page given in the url extra under a URL-decoded title, with the collection star
 * hidden. After each page finishes loading, it passes the user's language to the page through a
 * javascript: call. The access token goes in the same way, but only when the finished page is on
 * the lesson host.
 */
package com.jaldedex.childfolio.new_course;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.jaldedex.childfolio.base.BaseWebActivity;
import com.jaldedex.childfolio.http.AppConfig;
import com.jaldedex.childfolio.util.SpHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class CourseDetailLinkH5Activity extends BaseWebActivity {

    private ImageView mCollectionView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleVisible(false);
        setNewTitleVisible(true);

        mCollectionView = getmTopBarStar();
        mCollectionView.setVisibility(View.GONE);
        try {
            String title = getIntent().getStringExtra("title");
            if (title != null) {
                // The title arrives URL-encoded when opened from an openExternalLink command, so
                // it is decoded before display; a missing title leaves the base class's title as
                // it is.
                setNewTitle(URLDecoder.decode(title,"utf-8"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getWebviewUrl() {
        String url = getIntent().getStringExtra("url");
        return url;
    }

    @Override
    public WebViewClient getWebClient(){
        return new WebViewClient(){

            @RequiresApi(api = 21)
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                return shouldOverrideUrlLoading(webView, request.getUrl() + "");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Dismisses the base class's loading dialog on any navigation, and returning false
                // lets the WebView load the URL.
                dismissLoadingDialog();
                return false;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                //页面加载完成后传递语言和令牌
                String lang = SpHandler.getInstance(getContext()).getInteger("language") == 0 ? "en" : "zh-Hans";
                mWeb.getLoader().loadUrl("javascript:getLanguage('"+lang+"')");
                // The check runs on the finished page's URL, so a token goes only to pages on the
                // lesson host.
                if (isLessonHostUrl(s)) {
                    String getToken = SpHandler.getInstance(getContext()).getString("x-access-token");
                    mWeb.getLoader().loadUrl("javascript:getToken('"+getToken+"')");
                }
            }
        };
    }

    /**
     * A null URL or a URL with no host returns false; otherwise hosts are compared without regard
     * to case.
     */
    private boolean isLessonHostUrl(String url) {
        if (url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        String lessonHost = Uri.parse(AppConfig.getLessonHost()).getHost();
        return host != null && host.equalsIgnoreCase(lessonHost);
    }

    public class getUser{
        //令牌
        public String token;
        //userID
        public String user_id;
        //语言
        public String language;
        //环境
        public String env;
    }

    public class Language {
        private String language;
    }

    public class Device{
        //设备
        public String device;
        //是否是平板或者手机
        public String type;
    }

}
