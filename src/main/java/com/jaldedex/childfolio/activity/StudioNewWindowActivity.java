/*
 * Shows a page from the app's local learningstudio bundle in a web view, and treats URL loads from
 * the page as messages to native code. shouldOverrideUrlLoading checks the URL for keywords. Data
 * requests are answered by calling JSBridge.receiveMessage with a JSON payload and a callback id
 * taken from the URL. Other keywords open the photo gallery, file reader, video player, class
 * selection or another instance of this activity, or close this one. The openNewWindow branch sets
 * the title, title bar visibility and page fragment extras that a new instance reads in onCreate
 * and getWebviewUrl.
 */
package com.jaldedex.childfolio.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.jaldedex.childfolio.base.BaseWebActivity;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.filehelper.CFFileHelper;
import com.jaldedex.childfolio.net.pojo.User;
import com.jaldedex.childfolio.net.pojo.message.MessageItem;
import com.jaldedex.childfolio.sutdiomoment.StudioSelectClassActivity;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.IsTableUtils;
import com.jaldedex.childfolio.util.SpHandler;
import android.webkit.ValueCallback;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class StudioNewWindowActivity extends BaseWebActivity {
    /**
     * Overwritten by each getUser request with that request's callback id.
     */
    int UserDataId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar stays visible when the extra is absent.
        setTitleVisible(getIntent().getBooleanExtra("visible", true));
        try {
            // The title arrives URL-encoded, because openNewWindow copies it straight out of the
            // requested URL.
            setTitle(URLDecoder.decode(getIntent().getStringExtra("title"), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the web view before the base class tears the activity down.
        mWeb.destroy();
        super.onDestroy();
    }

    @Override
    public String getWebviewUrl() {
        File file = new File(CFFileHelper.getInstance().getHtmlPath().getAbsolutePath()+"/learningstudio/index.html");
        // Appends studioUrl after '#' on the bundled index.html, e.g. a studioUrl of "a/b" gives
        // ".../learningstudio/index.html#a/b".
        return  "file://"+CFFileHelper.getInstance().getHtmlPath().getAbsolutePath()+"/learningstudio/index.html#"+getIntent().getStringExtra("studioUrl");
    }

    @Override
    public WebViewClient getWebClient() {
        return mWebViewClient;
    }

    WebViewClient mWebViewClient = new WebViewClient() {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The newer-API overload forwards the URL string, so both callbacks share one handler.
            return shouldOverrideUrlLoading(view, "" + request.getUrl());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url_s) {
            // Keywords are tested with contains in this order, so a URL that matches several is
            // handled only by the first matching branch.
            Log.i("", "mWebViewClient shouldOverrideUrlLoading:" + url_s);
            String url = url_s;
            if (url.contains("getUser")){
                // getUser is answered only while the current page lies under the bundled
                // learningstudio folder; otherwise the URL is left to load.
                if (!isStudioPage(view)) {
                    return false;
                }
                UserDataId= Integer.parseInt(url.split("//")[1].split("/")[0]);
                User user = CacheUtils.getCurrentUser(getContext());
                getUser getUserData=new getUser();
                getUserData.token= SpHandler.getInstance(getContext()).getString("x-access-token");
                getUserData.user_id=user.objectID;
                // A stored language of 0 maps to "en" and any other value to "zh-Hans";
                // SwitchServiceActivity writes 0 or 1 under this key.
                getUserData.language=SpHandler.getInstance(getContext()).getInteger("language")==0?"en":"zh-Hans";
                // Follows the server choice that SwitchServiceActivity stores in
                // CFConstant.isUSServer.
                if(CFConstant.isUSServer){
                    getUserData.env="usprod";
                }else{
                    getUserData.env="shprod";
                }
                // callbackId lets the page match this reply to the request that caused it.
                String params="{bridgeName:'getUser',data:"+new Gson().toJson(getUserData)+",callbackId:"+UserDataId+"}";
                mWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.i("Info","studio:"+value);
                    }
                },params);
            }else if(url.contains("getCurrentLanguage")){
                // Same callback id extraction as getUser, but without the page-location check.
                int LanguageId= Integer.parseInt(url.split("//")[1].split("/")[0]);
                Language language=new Language();
                language.language=SpHandler.getInstance(getContext()).getInteger("language")==0?"en":"zh-Hans";
                String params="{bridgeName:'getCurrentLanguage',data:"+new Gson().toJson(language)+",callbackId:"+LanguageId+"}";
                mWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                },params);
            }else if(url.contains("getDevice")){
                int DeviceId= Integer.parseInt(url.split("//")[1].split("/")[0]);
                Device device=new Device();
                device.device="android";
                device.type=IsTableUtils.isTablet(getContext())?"pad":"phone";
                String params="{bridgeName:'getDevice',data:"+new Gson().toJson(device)+",callbackId:"+DeviceId+"}";
                mWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.i("Info","value:"+value);
                    }
                },params);
            }else if(url.contains("readFile")){
                try {
                    // expects ...url=<encoded file url>&name=<encoded file name>
                    url=url.split("url=")[1];
                    String fileName=URLDecoder.decode(url.split("&name=")[1],"utf-8");
                    url=URLDecoder.decode(url.split("&name=")[0],"utf-8");
                    // Images go to the gallery as a one-element array shown from position 0.
                    if (url.contains(".png") || url.contains(".jpg") || url.contains(".jpeg") || url.contains(".bmp")){
                       String[] arr = {url};
                        Intent intent = new Intent(getContext(), PhotoGalleryActivity.class);
                        intent.putExtra("urls", arr);
                        intent.putExtra("position", 0);
                        startActivity(intent);
                    }else{
                        String extName = "";
                        // The ".doc", ".ppt" and ".xls" tests exclude the x forms because ".docx"
                        // contains ".doc"; e.g. "plan.docx" fails the doc test and matches docx.
                        // Any other extension leaves extName empty.
                        if (url.contains(".pdf")) {
                            extName = "pdf";
                        } else if (url.contains(".doc") && !url.contains(".docx")) {
                            extName = "doc";
                        } else if (url.contains(".docx")) {
                            extName = "docx";
                        } else if (url.contains(".ppt") && !url.contains(".pptx")) {
                            extName = "ppt";
                        } else if (url.contains(".pptx")) {
                            extName = "pptx";
                        } else if (url.contains(".xls") && !url.contains(".xlsx")) {
                            extName = "xls";
                        } else if (url.contains(".xlsx")) {
                            extName = "xlsx";
                        }
                        MessageItem.Parameters.Attachment attachment = new MessageItem.Parameters.Attachment(fileName, extName, "1", url);
                        Intent intent = new Intent(getContext(), FileReaderActivity.class);
                        intent.putExtra("attachment", attachment);
                        intent.putExtra("isStudio", true);
                        startActivity(intent);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else if (url.contains("openNewWindow")) {
                // Everything after "url=" becomes the new page's fragment, title part included.
                // The title is the text after "title=", still encoded; the new instance decodes it
                // in onCreate.
                url = url.split("url=")[1];
                String title;
                boolean visible = true;
                // With visible=0 the title bar is hidden and a placeholder title is passed instead
                // of parsing one.
                if (url.contains("visible=0")) {
                    title = "text";
                    visible = false;
                } else {
                    title = url.split("title=")[1];
                }
                Intent intent = new Intent(getContext(), StudioNewWindowActivity.class);
                intent.putExtra("studioUrl", url);
                intent.putExtra("title", title);
                intent.putExtra("visible", visible);
                startActivity(intent);
            } else if (url.contains("closeWindow")) {
                // Closes only this instance, revealing whichever screen opened it.
                finish();
            } else if (url.contains("openVideo")) {
                url = url.split("url=")[1];
                Intent intent = new Intent(getContext(), VideoPlayActivity.class);
                intent.putExtra("video_url", url);
                startActivity(intent);
            } else if (url.contains("postMoment")) {
                try {
                    // masterId is the text between the first and second "=" in the URL.
                    String masterId = url.split("=")[1];
                    Intent intent = new Intent(getContext(), StudioSelectClassActivity.class);
                    intent.putExtra("masterId", masterId);
                    startActivity(intent);
                }catch (NullPointerException e){
                    e.fillInStackTrace();
                }
            }
            // Every branch returns false, so the WebView still loads the URL itself after native
            // handling.
            return false;
        }
    };

    /**
     * Checks the page currently shown, not the requested URL; a null current URL counts as not a
     * studio page.
     */
    private boolean isStudioPage(WebView view) {
        String current = view.getUrl();
        String base = "file://" + CFFileHelper.getInstance().getHtmlPath().getAbsolutePath() + "/learningstudio/";
        return current != null && current.startsWith(base);
    }

   /**
    * Gson writes these field names as the JSON keys the page receives.
    */
   public class getUser{
        public String  token;
        public String  language;
        public String  env;
        public String  user_id;
    }
    public class Language{
        /**
         * Gson reads fields reflectively, so this private field is still serialized as "language".
         */
        private String language;
    }
   public class Device{
        public String device;
        public String  type;
    }
}
