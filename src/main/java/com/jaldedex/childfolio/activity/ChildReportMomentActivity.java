/*
 * Hosts a child's moment list for one class, optionally narrowed by skill, tag and rating period,
 * alongside a local web page of learning stories, with two header tabs switching which one is
 * visible. onCreate reads the intent extras, registers for EventBus events, starts the first
 * moment query through the presenter and then loads the page into an AgentWeb container. Presenter
 * callbacks and EventBus events feed the RecyclerView adapter, either by patching one item or by
 * restarting the pull-to-refresh, which re-runs the query. The page asks for data by navigating to
 * bridge URLs, which mWebViewClient intercepts and answers through JSBridge.receiveMessage with
 * the numeric callback id taken from the URL.
 */
package com.jaldedex.childfolio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebDefaultSettingsManager;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.lll.commonlibrary.util.ToastUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.adapter.MomentAdapter;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.dialog.MomentGetPDFDialog;
import com.jaldedex.childfolio.event.MomentEditEvent;
import com.jaldedex.childfolio.event.MomentLikeEvent;
import com.jaldedex.childfolio.event.SkillMomentEditEvent;
import com.jaldedex.childfolio.http.AppConfig;
import com.jaldedex.childfolio.mvp.contract.IChildSkillMomentContract;
import com.jaldedex.childfolio.mvp.presenter.SkillSummaryMomentPresenter;
import com.jaldedex.childfolio.net.pojo.User;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.pojo.moment.Filter;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.pojo.rating.RatingPeriod;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.DateUtils;
import com.jaldedex.childfolio.util.IsTableUtils;
import com.jaldedex.childfolio.util.SpHandler;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChildReportMomentActivity extends BaseActivity implements IChildSkillMomentContract.IChildSkillMomentView {
    /**
     * Sent as the page size of every query; load-more is switched off in setupMomentRefreshLayout,
     * so this screen never asks for a second page.
     */
    private static final int PAGE_SIZE = 50;
    /**
     * Must be present in the intent as "class": getAllMoment and FilterDo both read its classId
     * without a null check.
     */
    private ClassForMenu mClassForMenu;
    @BindView(R.id.rv_main)
    RecyclerView mMomentRecyclerView;
    @BindView(R.id.rl_main)
    TwinklingRefreshLayout mMomentRefreshLayout;

    private String childId;
    private String skillId;
    private String tagId;
    private RatingPeriod mRatingPeriod;
    private MomentAdapter mAdapter;
    /**
     * Set once any moment is edited, deleted or liked-through-edit here; onBackPressed uses it to
     * tell subscribers the data changed.
     */
    private boolean isEdit = false;
    IChildSkillMomentContract.IChildSkillMomentPresenter childSkillMomentPresenter;
    /**
     * Last non-empty result; getMomentsSuccess keeps the old value when a query comes back empty.
     */
    private List<Moment> mMoments;

    @BindView(R.id.webview)
    LinearLayout mwebView;
    protected AgentWeb mAgentWeb;
    @BindView(R.id.moments)
    TextView moments;
    @BindView(R.id.stories)
    TextView stories;
    private static final int TAKE_PHOTO = 18;
    private int takePhotoId;
    private int fliterId;
    private int getSkillsId;
    private int getTagId;
    private int getStudentsId;
    private int getPicId;
    int CommentId;
    int UserDataId;

    /**
     * Serialized by Gson as the getDevice bridge reply, so the field names are the JSON keys the
     * page reads.
     */
    public class Device {
        public String device;
        public String type;
    }

    /**
     * Gson serializes private fields too, so this still produces {"language": ...} for the
     * getCurrentLanguage reply.
     */
    public class Language {
        private String language;
    }

    /**
     * Payload of the getUser bridge reply; field names, including their spelling, become the JSON
     * keys sent to the page.
     */
    public class getUser {
        public String token;
        public String first_name;
        public String last_name;
        public String costomer_id;
        public String user_id;
        public String vipedms;
        public String host;
        public String language;
    }




    /**
     * 重写方法为了更换布局
     * @return
     */
    @Override
    public int getContentViewId() {
        return R.layout.activity_child_skill_moment;
    }
    /**
     * Base URL of the bundled story page; isBridgePage derives the allowed directory from it, so
     * moving the page changes which pages get bridge replies.
     */
    public String getWebviewUrl(){
        return "file:///android_asset/learningstory/index.html";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds the adapter and refresh listener before the extras are read, which is fine
        // because the listener only fires later and reads the fields then.
        setupMomentRefreshLayout();

        mClassForMenu = (ClassForMenu) getIntent().getSerializableExtra("class");
        childId = getIntent().getStringExtra("child_id");
        skillId = getIntent().getStringExtra("skill_id");
        tagId = getIntent().getStringExtra("tag_id");
        mRatingPeriod = (RatingPeriod) getIntent().getSerializableExtra("rating_period");

        // Registered before the first query; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        showLoadingDialog();
        getAllMoment();

        // Runs after getAllMoment, yet getMomentsSuccess calls mAgentWeb.getLoader(), so that
        // callback depends on mAgentWeb being set by the time a result arrives.
        initWebViewSetting();
    }

    @OnClick(R.id.moments)
    public void onMomentsClick() {
        // Moments tab: shows the refresh list, hides the WebView and swaps the selected background
        // and text colour to this tab; onStoriesClick does the mirror image.
        mMomentRefreshLayout.setVisibility(View.VISIBLE);
        mAgentWeb.getWebCreator().getWebView().setVisibility(View.GONE);
        moments.setBackgroundResource(R.drawable.shape_left_corner_selected);
        moments.setTextColor(ContextCompat.getColor(getContext(), R.color.blue_color));
        stories.setBackgroundResource(R.drawable.shape_right_corner);
        stories.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
    }

    @OnClick(R.id.stories)
    public void onStoriesClick() {
        mMomentRefreshLayout.setVisibility(View.GONE);
        mAgentWeb.getWebCreator().getWebView().setVisibility(View.VISIBLE);
        stories.setBackgroundResource(R.drawable.shape_right_corner_selected);
        stories.setTextColor(ContextCompat.getColor(getContext(), R.color.blue_color));
        moments.setBackgroundResource(R.drawable.shape_left_corner);
        moments.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
    }

    @Override
    public void onResume() {
        // Null check covers the case where the web container was never created; the web lifecycle
        // is forwarded before the activity's own.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
        // Unregistered only after super.onDestroy; until then subscriber methods can still run.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Posted after the activity starts finishing, and only when something here changed, so
        // listening screens can reload.
        if (isEdit) {
            EventBus.getDefault().post(new SkillMomentEditEvent(isEdit));
        }
    }

    @OnClick(R.id.toolbar_close)
    public void onToolbarClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.toolbar_close) {
            onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MomentEditEvent event){
        // Another screen edited a moment: mark the data changed and re-run the query through the
        // refresh animation.
        isEdit = true;
        mMomentRefreshLayout.startRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MomentLikeEvent event){
        // A like event carrying the moment is patched into the adapter in place; without one the
        // whole list is re-queried.
        if (event.mLikeMoment != null) {
            mAdapter.updateData(event.mLikeMoment);
        } else {
            mMomentRefreshLayout.startRefresh();
        }
    }

    @Override
    public IChildSkillMomentContract.IChildSkillMomentPresenter getPresenter() {
        // Created lazily on first use, so every request method goes through this getter rather
        // than the field.
        if (childSkillMomentPresenter == null) {
            childSkillMomentPresenter = new SkillSummaryMomentPresenter(this);
        }
        return childSkillMomentPresenter;
    }

    @Override
    public void getMomentsSuccess(List<Moment> mMoments) {
        dismissLoadingDialog();
        mMomentRefreshLayout.finishRefreshing();
        // A non-empty result replaces the list. An empty result leaves it as is, except that if
        // the previous list held exactly one moment the screen closes, e.g. after the only moment
        // left was deleted.
        if (mMoments!=null&& mMoments.size()>0){
            this.mMoments = mMoments;
            mAdapter.reloadData(mMoments, mClassForMenu);
        } else {
            if (this.mMoments != null && this.mMoments.size() == 1) {
                onBackPressed();
            }
        }
        // The story page is reloaded after every result, empty or not, so it re-requests its data
        // through the bridge.
        mAgentWeb.getLoader().reload();
    }

    @Override
    public void updateMoment(Moment mMoment) {
        getPresenter().updateMoment(mMoment);
    }

    @Override
    public void updateMomentSuccess(Moment mMoment) {
        isEdit = true;
        // With a tag filter the list is re-queried so the edited moment is checked against the tag
        // again; otherwise it is replaced in the adapter.
        if (!TextUtils.isEmpty(tagId)){
            mMomentRefreshLayout.startRefresh();
        } else {
            mAdapter.updateData(mMoment);
        }
    }

    @Override
    public void getPDF(String pdf_url_path, String pdfName) {
        showLoadingDialog();
        getPresenter().getPDF(pdf_url_path, pdfName);
    }

    @Override
    public void shareMoment(Moment mMoment, boolean isPrivate) {
        showLoadingDialog();
        getPresenter().shareMoment(mMoment, isPrivate);
    }

    @Override
    public void getPDFSuccess(String url_path) {
        dismissLoadingDialog();
        // Target path in the cache directory: app title plus the current milliseconds plus ".pdf",
        // so each download gets a distinct name.
        File pdfFile = new File(CFConstant.FILE_FULL_CACHE_PATH +
                getString(R.string.app_title) + System.currentTimeMillis() + ".pdf");
        // Tablets use the dialog's default style; phones pass R.style.MyDialog.
        if (isTablet(getContext())){
            MomentGetPDFDialog momentGetPDFDialog = new
                    MomentGetPDFDialog(this, getContext(), pdfFile, url_path);
            momentGetPDFDialog.show();
        } else {
            MomentGetPDFDialog momentGetPDFDialog = new
                    MomentGetPDFDialog(this, getContext(), R.style.MyDialog,
                    pdfFile, url_path);
            momentGetPDFDialog.show();
        }
    }

    @Override
    public void shareSuccess(Moment mMoment) {
        dismissLoadingDialog();
        // The server call has succeeded, so the local copy flips its private flag and the adapter
        // redraws that one item.
        if (mMoment.isPrivate){
            mMoment.isPrivate = false;
        } else {
            mMoment.isPrivate = true;
        }
        mAdapter.updateItemData(mMoment);
    }

    @Override
    public void deleteMomentById(Moment momentId) {
        showLoadingDialog();
        getPresenter().deleteMomentById(momentId);
    }

    @Override
    public void MomentListReload(String word) {

    }

    @Override
    public void MomentShareSuccess(Moment content) {

    }

    @Override
    public void deleteMomentSuccess(Moment moment) {
        dismissLoadingDialog();
        // Deletion re-queries the list; if that was the last moment, getMomentsSuccess closes the
        // screen.
        mMomentRefreshLayout.startRefresh();
        isEdit = true;
    }

    @Override
    public void likeMoment(Moment mMoment) {
        showLoadingDialog();
        getPresenter().likeMoment(mMoment);
    }

    @Override
    public void likeMomentSuccess(Moment moment, String state) {
        dismissLoadingDialog();
        // A "like" state sets isLike to 0 and any other state sets it to 1; state must not be
        // null.
        if (state.equals("like")){
            moment.isLike = 0;
        } else {
            moment.isLike = 1;
        }
        mAdapter.updateData(moment);
    }

    @Override
    public void networkRequestFailed(String network) {
        super.networkRequestFailed(network);
        // Stops the refresh spinner so a failed query does not leave it running; the base class
        // handles the rest.
        mMomentRefreshLayout.finishRefreshing();
    }

    /**
     * 加载刷新组件
     */
    private void setupMomentRefreshLayout() {
        Context content = getContext();
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(content);
        mMomentRecyclerView.setLayoutManager(mLinearLayoutManager);
        mAdapter = new MomentAdapter(this);
        mMomentRecyclerView.setAdapter(mAdapter);
        ProgressLayout headerView = new ProgressLayout(getContext());
        headerView.setColorSchemeColors(getResources().getColor(R.color.blue_color));
        mMomentRefreshLayout.setHeaderView(headerView);
        // Bottom overscroll and load-more are disabled, so pull-down refresh is the only gesture
        // that queries again.
        mMomentRefreshLayout.setOverScrollBottomShow(false);
        mMomentRefreshLayout.setEnableLoadmore(false);
        mMomentRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Every refresh, whether pulled by the user or started by startRefresh, re-runs
                // the same query.
                getAllMoment();
            }
        });
    }

    private void getAllMoment() {
        // The query date is the current time formatted by DateUtils.getFullDate.
        String date = DateUtils.getFullDate(System.currentTimeMillis());
        List<String> studentsId = new ArrayList<>();
        studentsId.add(childId);
        // With no rating period an empty string is sent rather than null.
        String rat = "";
        if (mRatingPeriod != null){
            rat = mRatingPeriod.ratingPeriodId;
        }
        List<String> tagsIdArray = new ArrayList<>();
        // An empty or missing tag sends an empty tag list instead of a list holding an empty id.
        if (!TextUtils.isEmpty(tagId)){
            tagsIdArray.add(tagId);
        }
        getPresenter().filterMoment(PAGE_SIZE, date, mClassForMenu.classId,
                studentsId, skillId, rat, tagsIdArray);
    }

    protected ViewGroup getAgentWebParent() {
        return (ViewGroup) findViewById(R.id.webview);
    }

    /**
     * webview初始化设置
     */
    private void initWebViewSetting() {

        mAgentWeb = AgentWeb.with(this)//设置关联的 Activity.
                .setAgentWebParent(getAgentWebParent(), new ViewGroup.LayoutParams(-1, -1))//传入 AgentWeb 的父控件。
                .setIndicatorColorWithHeight(-1, -1)//设置进度条颜色与高度，-1 为默认值。
                .setWebView(null)//自定义 WebView
                .setWebLayout(null)
                .setAgentWebWebSettings(WebDefaultSettingsManager.getInstance())
                .setWebViewClient(mWebViewClient)
                .setPermissionInterceptor(null)//权限拦截
                .setWebChromeClient(mWebChromeClient)
                .interceptUnkownScheme()
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他页面时，弹窗质询用户前往其他应用 AlertDialog
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK) //严格模式
                .setDownloadListener(null)//下载监听
                .setAgentWebUIController(null)//自定义UI
                .createAgentWeb()//创建AgentWeb。
                .ready()
                .go(getWebviewUrl());
    }

    public WebViewClient getWebClient() {
        return mWebViewClient;
    }

    private boolean isBridgePage(WebView view) {
        String pageUrl = view.getUrl();
        String baseUrl = getWebviewUrl();
        String basePath = baseUrl.substring(0, baseUrl.lastIndexOf('/') + 1);
        return pageUrl != null && pageUrl.startsWith(basePath);
    }

    protected WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Log.i("", "onProgressChanged:" + newProgress + "  view:" + view);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            try {
                String messageStr = new String(URLDecoder.decode(message, "utf-8"));
                ToastUtils.showToast(getContext(), messageStr);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            result.confirm();
            return true;
        }
    };

    WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Newer WebViews call this overload; it forwards to the String version so both paths
            // share one dispatcher.
            return shouldOverrideUrlLoading(view, "" + request.getUrl());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("shouldOverrideUrlLoading", "mWebViewClient shouldOverrideUrlLoading:" + url);
            String data;
            // Branches are tested in order with contains, so a URL holding several keywords takes
            // the first match. Branches that answer return false, which leaves the URL to the
            // WebView; only openNewWindow returns true and is not loaded.
            if (url.contains("getUser")) {
                // User data and the access token are only sent while the WebView shows a page
                // under the story page's directory; from any other page the URL is left to the
                // WebView.
                if (!isBridgePage(view)) {
                    return false;
                }
                String callbackId = url.split("//")[1].split("/")[0];
                UserDataId = Integer.parseInt(callbackId);

                User currentUser = CacheUtils.getCurrentUser(getContext());

                getUser getUser = new getUser();
                getUser.token = SpHandler.getInstance(getContext()).getString("x-access-token");
                getUser.first_name = currentUser.firstName;
                getUser.last_name = currentUser.lastName;
                getUser.costomer_id = currentUser.customerID + "";
                getUser.user_id = currentUser.objectID;

                // The path segment depends on which server region CFConstant selects.
                if (CFConstant.isUSServer) {
                    getUser.vipedms = "vipedms/";
                } else {
                    getUser.vipedms = "vipedmscn/";
                }
                getUser.host = AppConfig.getBaseHost() + "/";
                // A stored language of 0 means English; any other value is sent as "zh-Hans".
                getUser.language = SpHandler.getInstance(getContext()).getInteger("language") == 0 ? "en" : "zh-Hans";


                data = new Gson().toJson(getUser);

                // Reply format shared by every branch:
                // {bridgeName:'...',data:<JSON>,callbackId:<id>} is passed to
                // JSBridge.receiveMessage, and the page matches the id to its pending request.
                String jsCall = "{bridgeName:'getUser',data:" + data + ",callbackId:" + UserDataId + "}";
                mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.i("Info", "studio:" + value);
                    }
                }, jsCall);
                return false;
            } else if (url.contains("getCurrentLanguage")) {
                String callbackId = url.split("//")[1].split("/")[0];
                int handlerId = Integer.parseInt(callbackId);
                Language language = new Language();
                language.language = SpHandler.getInstance(getContext()).getInteger("language") == 0 ? "en" : "zh-Hans";
                data = new Gson().toJson(language);
                String jsCall = "{bridgeName:'getCurrentLanguage',data:" + data + ",callbackId:" + handlerId + "}";
                mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                }, jsCall);
                return false;
            } else if (url.contains("getMomentData")) {
                String callbackId = url.split("//")[1].split("/")[0];
                int handlerId = Integer.parseInt(callbackId);
                Moment moment = new Moment();


                // The reply carries a default-constructed Moment as serialized by Gson.
                data = new Gson().toJson(moment);
                String jsCall = "{bridgeName:'getMomentData',data:" + data + ",callbackId:" + handlerId + "}";
                mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.i("Info", "value:" + value);
                    }
                }, jsCall);
                return false;
            } else if (url.contains("getDevice")) {
                String callbackId = url.split("//")[1].split("/")[0];
                int handlerId = Integer.parseInt(callbackId);
                Device device = new Device();
                device.device = "android";
                // Reports "pad" or "phone" according to IsTableUtils.isTablet.
                device.type = IsTableUtils.isTablet(getContext()) ? "pad" : "phone";
                data = new Gson().toJson(device);
                String jsCall = "{bridgeName:'getDevice',data:" + data + ",callbackId:" + handlerId + "}";
                mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.i("Info", "value:" + value);
                    }
                }, jsCall);
                return false;
            } else if (url.contains("openNewWindow")) {
                return true;
            } else if (url.contains("getPDFShare")) {
                // Takes the text after the first "pdf=" up to any later "pdf="; a URL without
                // "pdf=" makes the index 1 lookup throw. The link is offered through the system
                // share chooser as plain text.
                String pdfURL = url.split("pdf=")[1];
                Intent intent = new Intent();
                // 设置intent动作为发送消息
                intent.setAction(Intent.ACTION_SEND);
                // 设置intent的消息内容为要打开的url
                intent.putExtra(Intent.EXTRA_TEXT, pdfURL);
                // 设置intent消息内容的MIME类型为纯文本
                intent.setType("text/plain");
                // 为Intent设置一个标题，并且调用系统定义的分享功能

                getContext().startActivity(Intent.createChooser(intent, "PDF"));
                return false;
            } else if (url.contains("getFilter")) {
                String callbackId = url.split("//")[1].split("/")[0];
                // The id is kept in a field because FilterDo builds the reply separately and reads
                // it from there.
                fliterId = Integer.parseInt(callbackId);
                FilterDo();
                return false;

            } else if (url.contains("getMode")) {
                String callbackId = url.split("//")[1].split("/")[0];
                int handlerId2 = Integer.parseInt(callbackId);
                // The fixed mode "add" goes into the reply as a quoted string literal, not through Gson.
                data = "'add'";
                String jsCall = "{bridgeName:'getMode',data:" + data + ",callbackId:" + handlerId2 + "}";
                mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.i("Info", "value:" + value);
                    }
                }, jsCall);
                return false;
            }
            return false;
        }

    };

    /**
     * Replies to the page's getFilter request with the screen's class id, a one-element child list
     * and a one-element skill list; fliterId must hold the id of the pending request, which the
     * getFilter branch sets just before calling this.
     */
    public void FilterDo() {
        Filter filter = new Filter();
        filter.classId = mClassForMenu.classId;
        List<String> chileIds = new ArrayList<>();
        chileIds.add(childId);
        filter.childId = chileIds;
        List<String> skillIdArray = new ArrayList<>();
        skillIdArray.add(skillId);
        filter.skillIdArray = skillIdArray;
        String data = new Gson().toJson(filter);
        String jsCall = "{bridgeName:'getFilter',data:" + data + ",callbackId:" + fliterId + "}";
        mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                Log.i("Info", "value:" + value);
            }
        }, jsCall);

    }
}
