/*
 * Hosts a lesson web page and gives it native features through URL commands. getWebviewUrl first
 * runs initData to read the intent extras, then builds the page URL from them. The shared
 * mWebViewClient catches each navigation whose URL contains a command keyword. It either answers
 * the page by calling JSBridge.receiveMessage with a callbackId, or it opens a native screen for
 * images, files, video, audio, course detail, moments or external links. The top-bar star toggles
 * the collection state on the server and broadcasts the result on EventBus. The activity is
 * registered with EventBus from onCreate until onDestroy, and any CloseCourseEvent closes it.
 */
package com.jaldedex.childfolio.new_course;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.activity.FileReaderActivity;
import com.jaldedex.childfolio.activity.PhotoGalleryActivity;
import com.jaldedex.childfolio.activity.VideoPlayActivity;
import com.jaldedex.childfolio.base.BaseWebActivity;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.event.CloseCourseEvent;
import com.jaldedex.childfolio.event.EventBusBundle;
import com.jaldedex.childfolio.event.EventBusCode;
import com.jaldedex.childfolio.http.AppConfig;
import com.jaldedex.childfolio.net.pojo.User;
import com.jaldedex.childfolio.net.pojo.message.MessageItem;
import com.jaldedex.childfolio.new_course.collection_callback.CollectionCallback;
import com.jaldedex.childfolio.new_course.collection_callback.CollectionPostUtil;
import com.jaldedex.childfolio.sutdiomoment.StudioSelectClassActivity;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.IsTableUtils;
import com.jaldedex.childfolio.util.SpHandler;
import com.jaldedex.childfolio.util.system_dialog.FloatWindowManager;
import com.tencent.smtt.sdk.ValueCallback;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseBaseWebActivity extends BaseWebActivity{

    private ImageView mCollectionView;
    private String mActivitiesId;
    private String mLanguage;
    private boolean mIsCollect;
    private String mFormType;
    private String mMasterId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here is what lets onMessageEvent receive events; onDestroy unregisters, so
        // the pair must stay balanced.
        EventBus.getDefault().register(this);//EventBus
    }

    /**
     * Delivered on the main thread; any CloseCourseEvent posted anywhere finishes this page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CloseCourseEvent event){
        finish();
    }

    /**
     * Fills the fields that getWebviewUrl and the bridge handlers read, and wires the star; it
     * runs from getWebviewUrl rather than onCreate.
     */
    private void initData() {
        Intent intent = getIntent();
        mMasterId = intent.getStringExtra("masterid");
        mActivitiesId = intent.getStringExtra("activitiesid");//课程id
        boolean isFromPlanta = intent.getBooleanExtra("isFromPlanta",false);
        // The int extra defaults to 1 when absent and is kept as a string because it is only used
        // as a URL parameter.
        mLanguage = String.valueOf(intent.getIntExtra("language",1));
        mIsCollect = intent.getBooleanExtra("isCollect",false);//课程详情是否收藏
        mFormType = intent.getStringExtra("formType");//课程类型
        if (!TextUtils.isEmpty(intent.getStringExtra("title"))){
            setNewTitle(intent.getStringExtra("title"));//标题
        }else {
            setNewTitle(getContext().getResources().getString(R.string.lesson_plan));//标题
        }
        setTitleVisible(false);
        setNewTitleVisible(true);

        // The star comes from the base class's top bar; a later getAuthorize command can show or
        // hide it again, overriding the isFromPlanta choice.
        mCollectionView = getmTopBarStar();
        //学校种植园不显示收藏
        if (isFromPlanta){
            mCollectionView.setVisibility(View.GONE);
        }
        //展示收藏状态
        if (mIsCollect){
            mCollectionView.setBackgroundResource(R.mipmap.icon_collect_on);
        }else {
            mCollectionView.setBackgroundResource(R.mipmap.icon_collect_off);
        }
        //点击收藏
        mCollectionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request asks for the opposite of the current state; mIsCollect flips only
                // after success, so the icon never changes ahead of the server.
                CollectionPostUtil.collectionPost(SpHandler.getInstance(getContext()).getString("x-access-token"),
                        SpHandler.getInstance(getContext()).getString("user_id"),
                        mActivitiesId, !mIsCollect, new CollectionCallback() {
                            @Override
                            public void onSuccess() {
                                mIsCollect = !mIsCollect;
                                if (mIsCollect){
                                    mCollectionView.setBackgroundResource(R.mipmap.icon_collect_on);
                                }else {
                                    mCollectionView.setBackgroundResource(R.mipmap.icon_collect_off);
                                }
                                Bundle bundle = new Bundle();
                                // Listeners receive the course id from mActivitiesId under the key
                                // masterId, together with the new state.
                                bundle.putString("masterId",mActivitiesId);
                                bundle.putBoolean("isCollection",mIsCollect);
                                EventBusBundle eventBusBundle = new EventBusBundle(EventBusCode.COURSE_COLLTION_CODE, bundle);
                                EventBus.getDefault().post(eventBusBundle);
                            }

                            // On failure nothing changes, so the star keeps its previous icon.
                            @Override
                            public void onFail(String error) {
                            }
                        });
            }
        });

    }

    @Override
    public String getWebviewUrl() {
        // Must run before the URL is built; mFormType and mActivitiesId are null until it does.
        initData();
        String webUrl = AppConfig.getLessonHost() + "/lesson/index.html#/";
        // Defaults to 1 when mFormType matches none of the three known ids.
        String type = "1";
        //按课程类型选择 formType 参数
        if (mFormType.equals("6e347bbf-1b65-4170-a64a-cbfc096dc644")){
            type = "1";
        }else if (mFormType.equals("6967aa96-fdf2-4848-8d00-053e5f49b07e")){
            type = "2";
            // Only this type adds a route after "#/", giving for example host +
            // "/lesson/index.html#/familyActivity?ActivitiesId=...".
            webUrl += "familyActivity";
        }else if (mFormType.equals("2a1e09a1-3624-41e4-b20e-8f01bd36b9ac")){
            type = "3";
        }
        // The millisecond timestamp makes every built URL differ, so two loads of the same course
        // never share one address.
        String path = webUrl + "?ActivitiesId=" + mActivitiesId + "&Language=" + mLanguage
                + "&formType=" + type + "&timestamp=" + System.currentTimeMillis();
        // MasterId is added only when the extra is non-empty.
        if (!TextUtils.isEmpty(mMasterId)) {
            path = path + "&MasterId=" + mMasterId;
        }
        System.out.println("courseTarget=" + path);
        return  path;
    }

    /**
     * One shared client instance for the page; every command is matched by substring in the order
     * below, so only the first matching branch runs.
     */
    WebViewClient mWebViewClient = new WebViewClient(){

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
            // Turns the Uri into a string and reuses the string overload, so both callback styles
            // share one command parser.
            return shouldOverrideUrlLoading(webView, request.getUrl() + "");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            Log.i("","mWebViewClient shouldOverrideUrlLoading:"+url);
            if (url.contains("getUser")){
                int callId = Integer.parseInt(url.split("//")[1].split("/")[0]);
                User user = CacheUtils.getCurrentUser(getContext());
                getUser getUser = new getUser();
                // The token is filled only when the page now shown is on the lesson host;
                // otherwise it stays null, and Gson leaves null fields out by default.
                if (isLessonHostUrl(webView.getUrl())) {
                    getUser.token = SpHandler.getInstance(getContext()).getString("x-access-token");//accessToken
                }
                getUser.user_id = user.objectID;//userID
                // A stored language of 0 maps to "en"; any other value maps to "zh-Hans".
                getUser.language = SpHandler.getInstance(getContext()).getInteger("language") == 0 ? "en" : "zh-Hans";
                if (CFConstant.isUSServer){
                    getUser.env = "usprod";
                }else {
                    getUser.env = "shprod";
                }
                // The envelope is a JavaScript object literal with unquoted keys, not strict JSON;
                // only the data part comes from Gson. callbackId lets the page match the reply to
                // its request.
                String userData= "{" +
                        "bridgeName:'getUser'," +
                        "data:"+new Gson().toJson(getUser) + "," +
                        "callbackId:"+callId+
                        "}";
                Log.i("JSBridge.getUser","callbackId:"+callId);
                mWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value){
                        Log.i("Info","studio:"+value);
                    }
                },userData);
            }else if (url.contains("getCurrentLanguage")){
                int callId = Integer.parseInt(url.split("//")[1].split("/")[0]);
                // Gson serializes this private field by reflection, so the reply still carries a
                // language key.
                Language language = new Language();
                language.language = SpHandler.getInstance(getContext()).getInteger("language") == 0 ? "en" : "zh-Hans";
                String userData= "{" +
                        "bridgeName:'getCurrentLanguage'," +
                        "data:"+new Gson().toJson(language) +","+
                        "callbackId:"+callId+
                        "}";
                Log.i("JSBridge.Language",userData);
                mWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                }, userData);
            }else if (url.contains("getAuthorize")){
                // Only the exact text "true" after "?authorize=" shows the star; any other value
                // hides it.
                String parameter = url.split("\\?authorize=")[1];
                if (parameter.equals("true")){
                    mCollectionView.setVisibility(View.VISIBLE);
                }else {
                    mCollectionView.setVisibility(View.GONE);
                }
            }else if (url.contains("getDevice")){
                int callId = Integer.parseInt(url.split("//")[1].split("/")[0]);
                Device device = new Device();
                device.device = "android";
                // Reports "pad" or "phone" depending on IsTableUtils.
                device.type = IsTableUtils.isTablet(getContext()) ? "pad" : "phone";
                String userData= "{" +
                        "bridgeName:'getDevice'," +
                        "data:"+new Gson().toJson(device) +","+
                        "callbackId:"+callId+
                        "}";
                Log.i("JSBridge.getDevice",userData);
                mWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.i("Info","value:"+value);
                    }
                }, userData);
            }else if (url.contains("readFile")){ //打开图片和文件：readFile?url=xxx&name=fileName
                try {
                    // Expected form is readFile?url=xxx&name=fileName, and both parts are
                    // URL-decoded; "readFile?url=a%2Fb.pdf&name=Plan" gives fileUrl "a/b.pdf" and
                    // fileName "Plan".
                    String parameter = url.split("url=")[1];
                    String fileName = URLDecoder.decode(parameter.split("&name=")[1],"utf-8");
                    String fileUrl = URLDecoder.decode(parameter.split("&name=")[0],"utf-8");
                    // Image extensions are matched anywhere in the URL, and the gallery gets a
                    // one-item array opened at index 0.
                    if (fileUrl.contains(".png") || fileUrl.contains(".jpg")
                            || fileUrl.contains(".jpeg") || fileUrl.contains(".bmp")) {

                        String[] temp = {fileUrl};
                        Intent intent = new Intent(getContext(), PhotoGalleryActivity.class);
                        intent.putExtra("urls", temp);
                        intent.putExtra("position", 0);
                        startActivity(intent);
                    }else {
                        // An extension not listed below leaves the type empty.
                        String type = "";
                        if (fileUrl.contains(".pdf")) {
                            type = "pdf";
                        } else if (fileUrl.contains(".doc") && !fileUrl.contains(".docx")) {
                            type = "doc";
                        } else if (fileUrl.contains(".docx")) {
                            type = "docx";
                        } else if (fileUrl.contains(".ppt") && !fileUrl.contains(".pptx")) {
                            type = "ppt";
                        } else if (fileUrl.contains(".pptx")) {
                            type = "pptx";
                        } else if (fileUrl.contains(".xls") && !fileUrl.contains(".xlsx")) {
                            type = "xls";
                        } else if (fileUrl.contains(".xlsx")) {
                            type = "xlsx";
                        }
                        MessageItem.Parameters.Attachment attachment =
                                new MessageItem.Parameters.Attachment(fileName, type, "1", fileUrl);
                        Intent intent = new Intent(getContext(), FileReaderActivity.class);
                        intent.putExtra("attachment", attachment);
                        // The viewer is opened with both flags off.
                        intent.putExtra("isStudio",false);
                        intent.putExtra("canShare",false);
                        startActivity(intent);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }else if (url.contains("openVideo")){ //打开视频：openVideo?url=xxx
                // Unlike readFile, the video URL is passed on as it appears, without URL-decoding.
                String url_str = url.split("url=")[1];
                Intent intent = new Intent(getContext(), VideoPlayActivity.class);
                intent.putExtra("video_url",url_str);
                startActivity(intent);
            }else if (url.contains("openAudio")){ //打开音频：openAudio?url=xxx&audioName=xxx
                // Playback needs the floating-window permission; without it the manager's apply
                // path runs instead and no audio starts.
                if (FloatWindowManager.getInstance().getPermission(getContext())){
                    try {
                        String parameter = url.split("url=")[1];
                        String mAudioName = URLDecoder.decode(parameter.split("&audioName=")[1],"utf-8");
                        // The decoded URL and name start the application's floating player, which
                        // is then updated with 1.0F.
                        String mAudioUrl = URLDecoder.decode(parameter.split("&audioName=")[0],"utf-8");
                        ((CFApplication)getApplication()).initFloatPlay(mAudioUrl,mAudioName);
                        ((CFApplication)getApplication()).updateFloatPlay(1.0F);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else {
                    FloatWindowManager.getInstance().applyOrShowFloatWindow(getContext());
                }
            }else if (url.contains("toCourseDetail")){
                //跳转到课程详情
                // 得到课程id和语言
                String req = url.split("ActivitiesId=")[1];
                // Expects toCourseDetail?ActivitiesId=ID&Language=N, where N is parsed as an int;
                // this page's mFormType is passed on unchanged.
                String language = req.split("&Language=")[1];
                String id = req.split("&Language=")[0];
                Intent intent = new Intent(CourseBaseWebActivity.this,CourseActivityPackActivity.class);
                intent.putExtra("activitiesid",id);
                intent.putExtra("language",Integer.parseInt(language));//语言
                intent.putExtra("formType",mFormType);//课程类型
                startActivity(intent);
            }else if (url.contains("postMoment")){
                try {
                    // Takes the text after the first "=" up to the next "="; for
                    // "postMoment?masterId=abc" that is "abc".
                    String url_str = url.split("=")[1];
                    //去选择班级发布动态
                    Intent intent = new Intent(getContext(), StudioSelectClassActivity.class);
                    intent.putExtra("masterId",url_str);
                    startActivity(intent);
                }catch (NullPointerException e){
                    e.fillInStackTrace();
                }
            }else if(url.contains("openExternalLink")){
                try {
                    // Everything after "&url=" is passed on still encoded; the linked page
                    // URL-decodes the title it receives, and the title is this activity's own
                    // title extra.
                    String url_str = url.split("&url=")[1];
                    String title = CourseBaseWebActivity.this.getIntent().getStringExtra("title");
                    Intent intent = new Intent(CourseBaseWebActivity.this,CourseDetailLinkH5Activity.class);
                    intent.putExtra("url",url_str);
                    intent.putExtra("title",title);
                    startActivity(intent);
                }catch (Exception e){
                    e.fillInStackTrace();
                }
            }
            // Returning false lets the WebView go on loading every URL, commands included.
            return false;
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(webView, request, error);
            // WebResourceError.getDescription needs API 23, so older devices log nothing here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Log.e("err", "onReceivedError:" + error.getDescription() + "  url:" + request.getUrl());
            }
        }
    };

    @Override
    public WebViewClient getWebClient(){
        // Returns the same field instance on every call.
        return mWebViewClient;
    }

    /**
     * Compares hosts case-insensitively against the lesson host; a null URL or a URL with no host
     * returns false, so the token is left out.
     */
    private boolean isLessonHostUrl(String url) {
        if (url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        String lessonHost = Uri.parse(AppConfig.getLessonHost()).getHost();
        return host != null && host.equalsIgnoreCase(lessonHost);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any confirm dialog the floating-window manager is showing, so it does not outlive
        // this activity.
        FloatWindowManager.getInstance().dismissConfirmDialog();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Gson turns these field names into the keys of the getUser reply's data.
     */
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

    /**
     * Serialized as the data of the getCurrentLanguage reply.
     */
    public class Language {
        private String language;
    }

    /**
     * Serialized as the data of the getDevice reply.
     */
    public class Device{
        //设备
        public String device;
        //是否是平板或者手机
        public String type;
    }

    public class Menu {
        //类型
        public String type;
        //标题
        public String title;
        //功能
        public String function;
    }


    public class CourseDetail{
        private int Language;
        private String ActivitiesId;
    }

}
