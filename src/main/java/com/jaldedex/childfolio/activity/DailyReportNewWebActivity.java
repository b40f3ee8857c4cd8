/*
 * Hosts the local daily report HTML page in a web view and answers requests that the page makes by
 * navigating to specially named URLs. The web client acts only while the report page is shown. It
 * picks a branch by the first keyword the URL contains, and then either replies through
 * JSBridge.receiveMessage with a callback id taken from the URL, or opens another screen. Picture
 * requests run as a chain: setPictureNum records the limits, a popup leads to selectPhoto,
 * uploadResource sends the files to S3 through AwsUploadUtils, and UploadStatus replies once every
 * file is done. Nested report windows are new instances of this activity and reach earlier ones
 * through EventBus events, so the registration in onCreate and the unregistration in onDestroy
 * must stay paired.
 */
package com.jaldedex.childfolio.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.lll.commonlibrary.util.BitmapUtils;
import com.lll.commonlibrary.util.LogUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseWebActivity;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.dialog.SelectMediaDialog;
import com.jaldedex.childfolio.event.WebDailyRefreshEvent;
import com.jaldedex.childfolio.event.WebRefreshWithDataEvent;
import com.jaldedex.childfolio.filehelper.CFFileHelper;
import com.jaldedex.childfolio.net.aws.AwsUploadUtils;
import com.jaldedex.childfolio.net.aws.AwsUtils;
import com.jaldedex.childfolio.net.pojo.User;
import com.jaldedex.childfolio.net.pojo.message.MessageItem;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.ChildConfigUtils;
import com.jaldedex.childfolio.util.DateUtils;
import com.jaldedex.childfolio.util.IsTableUtils;
import com.jaldedex.childfolio.util.LocalImageHelper;
import com.jaldedex.childfolio.util.SpHandler;
import com.jaldedex.childfolio.view.ExitPopupWindow;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Uses mWeb, submit, setTitle, setMenuVisible and the loading dialog methods, none of which are
 * declared in this class, so they come from BaseWebActivity.
 */
public class DailyReportNewWebActivity extends BaseWebActivity {
    /**
     * Picture count parsed from the latest getPicture URL. selectPhoto allows 100 minus this many
     * picks, and a value of 1 makes getPicture skip the popup.
     */
    int pic;
    /**
     * Set to 0 when the latest getPicture URL contained "video=0", otherwise to 1, but only when
     * both keys were present. Only the case where pic and video are both 0 builds a popup item
     * list.
     */
    int video;
    /**
     * Callback id of the pending getPicture request. It is kept because the reply is sent later
     * from UploadStatus, after the uploads finish; a second request made before then overwrites
     * it.
     */
    int getPicId;
    /**
     * Set only after this instance reloads in response to a WebRefreshWithDataEvent; onDestroy
     * then posts WebDailyRefreshEvent so that other subscribers can refresh as well.
     */
    boolean isRefresh;
    /**
     * Class id from the intent; getWebviewUrl uses it in the list route and openNewWindow forwards
     * it to child windows.
     */
    String classID;
    /**
     * Route from the "url" extra; when present it replaces the default list route.
     */
    String urlstr;
    /**
     * Optional filter from the "type" extra, appended to the default list route as a query
     * parameter.
     */
    String type;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed to receive WebRefreshWithDataEvent from child report windows. The bus holds a
        // reference to this activity until the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posted before unregistering, and only by an instance that actually reloaded from an
        // event.
        if(isRefresh){
            EventBus.getDefault().post(new WebDailyRefreshEvent(true));
        }
        //注销event监听
        EventBus.getDefault().unregister(this);

    }
    @Override
    public String getWebviewUrl() {
        File index = new File(CFFileHelper.getInstance().getHtmlPath() + "/dailyreport/index.html");
        String report = "file://" + CFFileHelper.getInstance().getHtmlPath() + "/dailyreport/index.html#";
        urlstr = getIntent().getStringExtra("url");
        classID = getIntent().getStringExtra("classId");
        type=getIntent().getStringExtra("type");
        if (urlstr == null){
            String url = report+ "/list/" + classID + "?dailydate=" + DateUtils.getSimpleDate(System.currentTimeMillis(), "yyyy-MM-dd");
            if (type!=null)url=url+"&type="+type;

            Log.i("url",url);
            return url;
        }else {
            Log.i("url",report+urlstr);

            return report+ urlstr;

        }
    }

    @Override
    public WebViewClient getWebClient() {
        // Hands the base class the field below, so every navigation in this page passes through
        // its bridge handling.
        return mWebViewClient;
    }

    /**
     * Treats navigations as bridge calls. Every return in the handler is false, so the web view
     * still goes on to load the URL after the native work is done.
     */
    WebViewClient mWebViewClient = new WebViewClient() {
        // The request-based overload (API 21+) converts the Uri to a string and forwards it, so
        // both overloads share one handler.
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return shouldOverrideUrlLoading(view, request.getUrl() + "");
        }

        // Branches are tested in order with contains, so a URL that holds several keywords goes to
        // the first match. For example, a getUser URL that also contains "callback" is handled
        // only as getUser.
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("", "mWebViewClient shouldOverrideUrlLoading:" + url);
            // Navigations made while any other page is showing pass through without being parsed.
            if (!isReportPage(view)) {
                return false;
            }
            if (url.contains("getUser")) {
                String[]    split      = url.split("//");
                String[]    callbackId = split[1].split("/");
                int         id         = Integer.parseInt(callbackId[0]);
                User        user       = CacheUtils.getCurrentUser(getContext());
                getUser     user1 = new getUser();
                user1.token = SpHandler.getInstance(getContext()).getString("x-access-token");
                user1.user_id = user.objectID;
                // A stored language value of 0 maps to "en"; any other value, including the
                // default, maps to "zh-Hans".
                user1.language = SpHandler.getInstance(getContext()).getInteger("language") == 0 ? "en" : "zh-Hans";
                // The environment name follows the server region flag in CFConstant.
                if (CFConstant.isUSServer){
                    user1.env = "usprod";
                }else {
                    user1.env = "shprod";
                }
                // The reply is a JavaScript object literal rather than strict JSON. bridgeName
                // echoes the request and callbackId lets the page match the reply to its call; the
                // whole string is passed as the argument of JSBridge.receiveMessage.
                String string = "{bridgeName:'getUser'" + "," + "data:" + new Gson().toJson(user1) + "," + "callbackId:" + id + "}";
                mWeb.getJsAccessEntrace()
                        .quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {


                            @Override
                            public void onReceiveValue(String value) {

                                Log.i("Info", "studio:" + value);

                            }

                        }, string);
            } else if (url.contains("getCurrentLanguage")) {

                String[]    split      = url.split("//");
                String[]    callbackId = split[1].split("/");
                int         id         = Integer.parseInt(callbackId[0]);
                Language    user       = new Language();
                // Same language mapping as getUser. The field of Language is private, but Gson
                // serializes fields regardless of access, so the reply still carries a "language"
                // key.
                user.language = SpHandler.getInstance(getContext()).getInteger("language") == 0 ? "en" : "zh-Hans";
                String string = "{bridgeName:'getCurrentLanguage'" + "," + "data:" + new Gson().toJson(user) + "," + "callbackId:" + id + "}";
                mWeb.getJsAccessEntrace()
                        .quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {


                            @Override
                            public void onReceiveValue(String value) {

                            }

                        }, string);
            } else if (url.contains("getDevice")) {
                String[] split = url.split("//");
                String[] callbackId = split[1].split("/");
                int id = Integer.parseInt(callbackId[0]);
                Device user = new Device();
                user.device = "android";
                // Reports "pad" or "phone" according to IsTableUtils.isTablet, and always
                // "android" as the device.
                user.type = IsTableUtils.isTablet(getContext()) ? "pad" : "phone";
                String string = "{bridgeName:'getDevice'" + "," + "data:" + new Gson().toJson(user) + "," + "callbackId:" + id + "}";
                mWeb.getJsAccessEntrace()
                        .quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {

                            @Override
                            public void onReceiveValue(String value) {

                                Log.i("Info", "value:" + value);

                            }
                        }, string);

            } else if (url.contains("readFile")) {
                try {
                    // Expects everything after the first "url=" to read "<encoded
                    // url>&name=<encoded name>", and decodes both parts as UTF-8. A URL without
                    // "&name=" throws ArrayIndexOutOfBoundsException, which this catch does not
                    // handle.
                    String uname = url.split("url=")[1];
                    String name = URLDecoder.decode(uname.split("&name=")[1], "utf-8");
                    uname = URLDecoder.decode(uname.split("&name=")[0], "utf-8");

                    // Image extensions are matched anywhere in the URL; images open in the gallery
                    // as a one-element array at position 0.
                    if (uname.contains(".png") || uname.contains(".jpg") || uname.contains(".jpeg") || uname.contains(".bmp")) {
                        String[] urls = new String[]{uname};
                        Intent intent = new Intent(getContext(), PhotoGalleryActivity.class);
                        intent.putExtra("urls", urls);
                        intent.putExtra("position", 0);
                        startActivity(intent);
                    } else {
                        // This local variable hides the field of the same name. ".doc" is also a
                        // substring of ".docx", so the doc branch excludes ".docx"; the same
                        // applies to ppt and xls. Any other extension, such as ".txt", leaves the
                        // type as "".
                        String type = "";
                        if (uname.contains(".pdf")) {
                            type = "pdf";
                        } else if (uname.contains(".doc") && !uname.contains(".docx")) {
                            type = "doc";
                        } else if (uname.contains(".docx")) {
                            type = "docx";
                        } else if (uname.contains(".ppt") && !uname.contains(".pptx")) {
                            type = "ppt";
                        } else if (uname.contains(".pptx")) {
                            type = "pptx";
                        } else if (uname.contains(".xls") && !uname.contains(".xlsx")) {
                            type = "xls";
                        } else if (uname.contains(".xlsx")) {
                            type = "xlsx";
                        }

                        // The attachment goes to FileReaderActivity with isStudio set to true,
                        // carrying the decoded name and URL.
                        MessageItem.Parameters.Attachment attachment = new MessageItem.Parameters.Attachment(name, type, "1", uname);
                        Intent intent = new Intent(getContext(), FileReaderActivity.class);
                        intent.putExtra("attachment", attachment);
                        intent.putExtra("isStudio", true);
                        startActivity(intent);
                    }
                } catch (UnsupportedEncodingException e) {
                    // Every Java platform must support UTF-8, so this catch exists only to satisfy
                    // the checked exception.
                    e.printStackTrace();
                }
            } else if (url.contains("openNewWindow")) {
                // The raw, undecoded text after "url=" becomes the child window's route after '#'.
                // classID is forwarded so the child's list routes use the same class.
                String[] split = url.split("url=");
                String urls = split[1];
                Log.d("url",urls);
                Intent _intent = new Intent(getContext(), DailyReportNewWebActivity.class);
                _intent.putExtra("url",urls );
                _intent.putExtra("classId",classID);
                startActivity(_intent);
            } else if (url.contains("openVideo")) {
                // The raw text after "url=" is passed undecoded as the video URL.
                String[] split = url.split("url=");
                String stringExtra = split[1];
                Intent intent = new Intent(getContext(), VideoPlayActivity.class);
                intent.putExtra("video_url", stringExtra);
                startActivity(intent);
            } else if (url.contains("nativeHeaderConfig")) {
                // The JSON after "data=" is passed to NativeHeaderConfig without URL decoding;
                // only the menu title is decoded later.
                String[] split = url.split("data=");
                String configjson = split[1];
                NativeHeaderConfig(configjson);
            } else if (url.contains("getPicture")) {
                // Runs before the id is parsed, so pic and video reflect this request when the
                // popup items are chosen.
                setPictureNum(url);
                String[] split = url.split("//");
                String[] callbackId = split[1].split("/");
                getPicId = Integer.parseInt(callbackId[0]);
                String[] items = null;
                // When both counts are 0, the popup offers one photo-library item. When pic is 1,
                // no popup opens and no reply is sent. Any other counts leave items as null for
                // the popup.
                if (pic == 0&&video==0) {
                    items = new String[]{getString(R.string.str_add_moment_photo_lib)};
                } else if(pic==1) {
                    return false;
                }
                ExitPopupWindow _ExitPopupWindow = new ExitPopupWindow(getContext());
                WindowManager.LayoutParams _LayoutParams = getWindow().getAttributes();
                // Dims the activity window to 0.4 alpha while the popup is shown.
                _LayoutParams.alpha = 0.4F;
                getWindow().setAttributes(_LayoutParams);
                _ExitPopupWindow.showPopupWindow(view, null, items, new ExitPopupWindow.ListPopupWindowListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The position of the picked item becomes the media type passed to
                        // selectPhoto and on to SelectMediaDialog.show.
                        selectPhoto(position);
                    }
                });
            } else if (url.contains("callback")) {
                // A child window hands its route back. The text after "url=" is posted as the
                // event data and this window finishes, so subscribed instances load that route.
                // For example, the data "/list/abc?tab=2" is loaded and then switches to tab 2.
                String[] split = url.split("url=");
                EventBus.getDefault().post(new WebRefreshWithDataEvent(true,split[1]));
                finish();
            }
            return false;
        }


    };

    /**
     * Compares the current URL with both the File's string form and its absolute path, so a
     * relative html path still matches. A null URL, before anything has loaded, counts as not the
     * report page.
     */
    private boolean isReportPage(WebView view) {
        String current = view.getUrl();
        if (current == null) {
            return false;
        }
        File htmlPath = CFFileHelper.getInstance().getHtmlPath();
        return current.startsWith("file://" + htmlPath + "/dailyreport/index.html")
                || current.startsWith("file://" + htmlPath.getAbsolutePath() + "/dailyreport/index.html");
    }

    /**
     * The title comes from the first menu entry. More than one menu entry shows the two-tab
     * toggle; otherwise the submit button runs the callback of the button in the "right" slot.
     * When menu or btn is absent from the JSON, Gson leaves it null and the NullPointerException
     * is caught, which skips the rest of the setup.
     */
    private void NativeHeaderConfig(String configjson) {
            try {
                Data data = new Gson().fromJson(configjson, Data.class);
                List<Menu> menu = data.menu;
                List<Btn> btn = data.btn;
                setTitle(URLDecoder.decode(menu.get(0).title));
                if (menu.size() > 1) {

                    // Each handler highlights the tapped side, resets the other side, and calls
                    // changeTab with '1' for content or '2' for student.
                    setMenuVisible(new BaseWebActivity.OnClickListener() {
                        @Override
                        public void onContentClick(View content, View student) {

                            content.setBackgroundResource(R.drawable.shape_left_corner_selected);
                            ((TextView)content).setTextColor(getResources().getColor(R.color.blue_color));
                            student.setBackgroundResource(R.drawable.shape_right_corner);
                            ((TextView)student).setTextColor(getResources().getColor(R.color.white));

                            mWeb.getJsAccessEntrace().quickCallJs("changeTab('1')");
                        }

                        @Override
                        public void onStudentClick(View content, View student) {
                            student.setBackgroundResource(R.drawable.shape_right_corner_selected);
                            ((TextView)student).setTextColor(getResources().getColor(R.color.blue_color));
                            content.setBackgroundResource(R.drawable.shape_left_corner);
                            ((TextView)content).setTextColor(getResources().getColor(R.color.white));
                            mWeb.getJsAccessEntrace().quickCallJs("changeTab('2')");
                        }
                    });
                } else {
                    String callback = "";
                    // The loop keeps the last "right" match. With no match, callback stays "" and
                    // the button runs an empty script.
                    for (int i = 0; i < btn.size(); i++) {
                        if (btn.get(i).slot.equals("right")) {
                            callback = btn.get(i).callback;
                        }
                    }
                    // Shown only when the current URL lacks "calendar"; otherwise its visibility
                    // is left unchanged. The click listener is set in both cases.
                    if (!mWeb.getWebCreator().getWebView().getUrl().contains("calendar")) submit.setVisibility(View.VISIBLE);
                    // A final copy is made so that the anonymous listener can capture it.
                    final String finalCallback = callback;
                    submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mWeb.getJsAccessEntrace().quickCallJs(finalCallback);

                        }
                    });

                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
    }

    //定义处理接收方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebRefreshWithDataEvent event) {
        // Loads the event data as a route after '#' in the report page. "tab=1" is checked before
        // "tab=2"; when neither is present, the page is reloaded instead of switching tabs.
        if(event !=null){
            File index = new File(CFFileHelper.getInstance().getHtmlPath().getAbsolutePath()+ "/dailyreport/index.html");
            String report = "file://" + CFFileHelper.getInstance().getHtmlPath().getAbsolutePath()+ "/dailyreport/index.html#";
            mWeb.getLoader().loadUrl( report+event.data);
            if (event.data.contains("tab=1")) mWeb.getJsAccessEntrace().quickCallJs("changeTab('1')");
            else if (event.data.contains("tab=2"))mWeb.getJsAccessEntrace().quickCallJs("changeTab('2')");
            else mWeb.getLoader().reload();
            isRefresh = true;
        }

    }

    /**
     * Gson serializes this object into the getUser reply; the field names are the keys the page
     * receives.
     */
    public class getUser {
        public String env;
        public String token;
        public String user_id;
        public String language;
    }

    public class Language {
        private String language;
    }

    /**
     * Shape of the nativeHeaderConfig JSON. A missing key leaves its list null.
     */
    public class Data {
        public List<Menu> menu;
        public List<Btn> btn;
    }

    /**
     * NativeHeaderConfig reads only title here, and only from the first entry.
     */
    public class Menu {
        public String title;
        public String type;
        public String function;
    }

    public class Btn {
        public String title;
        public String type;
        public String callback;
        @SerializedName("native")
        public String natives;
        public String slot;
        public String icon;
    }

    /**
     * For example, "pic=3&video=0" gives pic 3 and video 0, and "pic=2&video=1" gives pic 2 and
     * video 1. If either key is missing, both fields keep their previous values, and pic also
     * keeps its value when no digits follow "pic=".
     */
    public void setPictureNum(String url) {
        if (url.contains("pic=") && url.contains("video=")) {

            // Group 2 captures the digits after the first "pic=" in the URL.
            Pattern pattern = Pattern.compile("(pic=)(\\d+)");
            Matcher matcher = pattern.matcher(url);
            if (matcher.find()) {
                pic = Integer.parseInt(matcher.group(2));
            }
            if (url.contains("video=0")) {
                video = 0;
            }else {
                video = 1;
            }

        }
    }

    /**
     * Reply body for getDevice.
     */
    public class Device {
        public String device;
        public String type;
    }

    /**
     * Reply body for getPictures. The picture fields hold comma-separated URL lists built as
     * uploads complete, while the video fields hold a single URL each; all four start as "" so
     * that appending works.
     */
    public class Picture {
        public String videoURL;
        public String videoThumbnailURL;
        public String pictureURLs;
        public String pictureThumbnailURLs;
    }

    /**
     * Tablets get the dialog's default style and phones get MyDialog. The pick limit is 100 minus
     * pic, so pic 3 allows 97. Images (type 0) are resized to 900 and given thumbnails before
     * upload; for other types, files of type 1 use their preview as the thumbnail. The loading
     * dialog stays up until UploadStatus's reply is received or an upload fails.
     */
    private void selectPhoto(int type) {
        SelectMediaDialog dialog;
        if (IsTableUtils.isTablet(getContext())) {
            dialog = new SelectMediaDialog(getContext());
        } else {
            dialog = new SelectMediaDialog(getContext(), R.style.MyDialog);
        }
        dialog.show(type, 100-pic, new SelectMediaDialog.SelectListener() {
            @Override
            public void selectedFile(int type, List<LocalImageHelper.LocalFile> files) {
                if (files != null && files.size() > 0) {
                    showLoadingDialog(getString(R.string.loading));
                    if (type == 0) {
                        for (LocalImageHelper.LocalFile file : files) {
                            file.originalPath = BitmapUtils.createThumbnailwithSize(file.originalPath, CFConstant.IMAGE_FULL_CACHE_PATH, 900);
                            file.thumbnailPath = BitmapUtils.createThumbnail(file.originalPath, CFConstant.IMAGE_FULL_CACHE_PATH);
                        }
                    } else {
                        for (LocalImageHelper.LocalFile file : files) {
                            if (file.type == 1) {
                                file.thumbnailPath = file.previewPath;
                            }
                        }
                    }
                    // The "getPicture" tag is what makes UploadStatus send the reply to the page.
                    uploadResource(files, "getPicture");

                }
            }
        });
    }
    /**
     * For each file, starts one upload per non-empty part (thumbnail and original), or marks
     * already-remote parts as done at once. Each finished part writes its URL into picture, calls
     * addCurrentState and then UploadStatus. Uploads finish asynchronously, so the order of URLs
     * in the lists follows completion order rather than selection order.
     */
    private void uploadResource(final List<LocalImageHelper.LocalFile> files, final String type) {
            final Picture picture = new Picture();
            picture.videoURL = "";
            picture.videoThumbnailURL = "";
            picture.pictureThumbnailURLs = "";
            picture.pictureURLs = "";
            for (final LocalImageHelper.LocalFile file : files) {
                // Called before any part of this file is counted in this pass.
                file.recycleCurrentState();
                // type 0: local image, 1: video, -1: already remote
                if (file.type == 0) {
                    // The thumbnail is made from originalPath before originalPath is replaced by
                    // the 900-size copy.
                    file.thumbnailPath = BitmapUtils.createThumbnail(file.originalPath,
                            CFConstant.IMAGE_FULL_CACHE_PATH);
                    file.originalPath = BitmapUtils.createThumbnailwithSize(file.originalPath,
                            CFConstant.IMAGE_FULL_CACHE_PATH, 900);
                    // previewPath becomes the URI string of the new thumbnail from
                    // ChildConfigUtils.getFileUri.
                    file.previewPath = ChildConfigUtils.getFileUri(this, file.thumbnailPath).toString();
                    if (!TextUtils.isEmpty(file.thumbnailPath)) {
                        // The true flag marks the thumbnail upload; its remote URL is rebuilt from
                        // the local file name through getThumbnailImageFileNameByMessage.
                        AwsUploadUtils.uploadPictureByMessage(getContext(), file.thumbnailPath, true,
                                new TransferListener() {

                                    @Override
                                    public void onStateChanged(int id, TransferState state) {
                                        if (state == TransferState.COMPLETED) {
                                            LogUtils.e(AwsUploadUtils.getUrl(getContext(),
                                                    AwsUploadUtils.getThumbnailImageFileNameByMessage(getContext(), new File(file.thumbnailPath).getName())));
                                            file.awsThumbnailPath = AwsUploadUtils.getUrl(getContext(),
                                                    AwsUploadUtils.getThumbnailImageFileNameByMessage(getContext(), new File(file.thumbnailPath).getName()));
                                            // Each URL is appended with a trailing comma;
                                            // UploadStatus trims the last one.
                                            picture.pictureThumbnailURLs += file.awsThumbnailPath + ",";
                                            file.addCurrentState();
                                            UploadStatus(files, picture, type);
                                        }
                                    }

                                    @Override
                                    public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

                                    }

                                    @Override
                                    public void onError(int id, Exception ex) {
                                        LogUtils.e(ex, "error");
                                        // A failed part cancels the uploads and closes the dialog;
                                        // no reply is sent for the stored getPicId.
                                        AwsUploadUtils.cancelUpload(getContext());
                                        dismissLoadingDialog();
                                    }
                                });
                    }
                    if (!TextUtils.isEmpty(file.originalPath)) {
                        AwsUploadUtils.uploadPictureByMessage(getContext(), file.originalPath, false,
                                new TransferListener() {

                                    @Override
                                    public void onStateChanged(int id, TransferState state) {
                                        if (state == TransferState.COMPLETED) {
                                            LogUtils.e(AwsUploadUtils.getUrl(getContext(),
                                                    AwsUploadUtils.getImageFileNameByMessage(getContext(), new File(file.originalPath).getName())));
                                            file.awsOriginalPath = AwsUploadUtils.getUrl(getContext(),
                                                    AwsUploadUtils.getImageFileNameByMessage(getContext(), new File(file.originalPath).getName()));
                                            picture.pictureURLs += file.awsOriginalPath + ",";
                                            file.addCurrentState();
                                            UploadStatus(files, picture, type);
                                        }
                                    }

                                    @Override
                                    public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

                                    }

                                    @Override
                                    public void onError(int id, Exception ex) {
                                        LogUtils.e(ex, "error");
                                        AwsUploadUtils.cancelUpload(getContext());
                                        dismissLoadingDialog();
                                    }
                                });
                    }
                } else if (file.type == 1) {
                    if (!TextUtils.isEmpty(file.thumbnailPath)) {
                        if (!file.thumbnailPath.contains("http") && !file.thumbnailPath.contains("https")) {
                            // Local video thumbnails are uploaded, while paths containing "http"
                            // are reused as they are in the else branch.
                            AwsUploadUtils.uploadVideoPictureByMessage(getContext(), file.thumbnailPath, true,
                                    new TransferListener() {

                                        @Override
                                        public void onStateChanged(int id, TransferState state) {
                                            if (state == TransferState.COMPLETED) {
                                                LogUtils.i(AwsUtils.getS3ResultBaseUrl() +
                                                        AwsUploadUtils.getVideoThumbnailImageFileNameByMessage(getContext(), new File(file.thumbnailPath).getName()));
                                                file.awsThumbnailPath = AwsUploadUtils.getUrl(getContext(),
                                                        AwsUploadUtils.getVideoThumbnailImageFileNameByMessage(getContext(), new File(file.thumbnailPath).getName()));
                                                // Assigned rather than appended, so a later video in
                                                // the same batch replaces an earlier one.
                                                picture.videoThumbnailURL = file.awsThumbnailPath;
                                                file.addCurrentState();
                                                UploadStatus(files, picture, type);
                                            }
                                        }

                                        @Override
                                        public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                                        }

                                        @Override
                                        public void onError(int id, Exception ex) {
                                            LogUtils.e(ex, "error");
                                            AwsUploadUtils.cancelUpload(getContext());
                                            dismissLoadingDialog();
                                        }
                                    });
                        } else {
                            // A remote thumbnail is counted as finished at once, within this loop.
                            file.awsThumbnailPath = file.thumbnailPath;
                            picture.videoThumbnailURL = file.awsThumbnailPath;
                            file.addCurrentState();
                            UploadStatus(files, picture, type);
                        }
                    }
                    if (!TextUtils.isEmpty(file.originalPath)) {
                        if (!file.originalPath.contains("http") && !file.originalPath.contains("https")) {
                            // The local video file is uploaded; its URL is rebuilt from the file
                            // name through getVideoFileNameByMessage.
                            AwsUploadUtils.uploadVideoByMessage(getContext(), file.originalPath,
                                    new TransferListener() {

                                        @Override
                                        public void onStateChanged(int id, TransferState state) {
                                            if (state == TransferState.COMPLETED) {
                                                file.awsOriginalPath = AwsUploadUtils.getUrl(getContext(),
                                                        AwsUploadUtils.getVideoFileNameByMessage(getContext(), new File(file.originalPath).getName()));
                                                picture.videoURL = file.awsOriginalPath;
                                                file.addCurrentState();
                                                UploadStatus(files, picture, type);
                                            }
                                        }

                                        @Override
                                        public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

                                        }

                                        @Override
                                        public void onError(int id, Exception ex) {
                                            LogUtils.e(ex, "error");
                                            AwsUploadUtils.cancelUpload(getContext());
                                            dismissLoadingDialog();
                                        }
                                    });
                        } else {
                            file.awsOriginalPath = file.originalPath;
                            file.addCurrentState();
                            UploadStatus(files, picture, type);
                        }
                    }
                } else if (file.type == -1) {
                    // Already remote files need no upload; their paths are appended like uploaded ones.
                    if (!TextUtils.isEmpty(file.previewPath)) {
                        file.awsThumbnailPath = file.previewPath;
                        picture.pictureThumbnailURLs += file.awsThumbnailPath + ",";
                        file.addCurrentState();
                        UploadStatus(files, picture, type);
                    }
                    if (!TextUtils.isEmpty(file.originalPath)) {
                        file.awsOriginalPath = file.originalPath;
                        picture.pictureURLs += file.awsOriginalPath + ",";
                        file.addCurrentState();
                        UploadStatus(files, picture, type);
                    }
                }

            }
        }
    /**
     * Synchronized so that only one completion check runs at a time on this activity. It is called
     * after every finished part, but replies only when every file reports isFinishUpload and the
     * tag is "getPicture". The reply goes out under bridgeName 'getPictures' with the stored
     * getPicId.
     */
    private synchronized void UploadStatus(List<LocalImageHelper.LocalFile> files, Picture picture, String type) {
        boolean isEnable = true;
        //檢察照片是否上傳完成
        for (LocalImageHelper.LocalFile f1 : files) {
            if (!f1.isFinishUpload()) {
                LogUtils.e("---------------" + f1.getCurrentState());
                isEnable = false;
                break;
            }
        }
        if (isEnable && type.equals("getPicture")) {
            //上傳影片網址的check
            if (TextUtils.isEmpty(picture.videoURL)) {
                // Drops the trailing comma, so "a,b," becomes "a,b". This is skipped when a video
                // URL is set, so video replies keep their picture strings as built.
                picture.pictureURLs = picture.pictureURLs.substring(0, picture.pictureURLs.length() - 1);
                picture.pictureThumbnailURLs = picture.pictureThumbnailURLs.substring(0, picture.pictureThumbnailURLs.length() - 1);
            }

            final String string = "{bridgeName:'getPictures'" + "," + "data:" + new Gson().toJson(picture) + "," + "callbackId:" + getPicId + "}";
            mWeb.getJsAccessEntrace()
                    .quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {

                            Log.i("Info", "value:" + value);
                            // The loading dialog shown in selectPhoto is closed here, after the
                            // page has taken the result, or when an upload part fails.
                            dismissLoadingDialog();
                        }
                    }, string);
        }
    }
}
