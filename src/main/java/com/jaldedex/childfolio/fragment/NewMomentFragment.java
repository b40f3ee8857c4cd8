/*
 * Hosts a teacher's class screen with three modes held in `type`: a pager whose page 0 is the
 * moments feed and page 1 the learning stories, or a daily-report web view shown in place of the
 * pager. The mode dialog, the toolbar add button and the calendar button all read or change
 * `type`, and `selectText` keeps the label and calendar button in step with it. EventBus is
 * registered in `onAttach` and unregistered in `onDetach`; its events reload the web view or
 * recount queued uploads. `onLazyInitView` builds the pager first, then loads the feed and asks
 * the presenter for the class, whose reply reaches the story page through `getClassSuccess`. The
 * web view loads a local HTML page and talks back to it by intercepting navigation URLs and
 * answering through `JSBridge.receiveMessage`.
 */
package com.jaldedex.childfolio.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.struct.common.ScaleMode;
import com.aliyun.struct.common.VideoQuality;
import com.aliyun.struct.recorder.CameraType;
import com.aliyun.struct.recorder.FlashType;
import com.aliyun.struct.snap.AliyunSnapVideoParam;
import com.google.gson.Gson;
import com.lll.commonlibrary.util.AppVersionUtils;
import com.lll.commonlibrary.util.ToastUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.activity.DailyReportNewWebActivity;
import com.jaldedex.childfolio.activity.FileReaderActivity;
import com.jaldedex.childfolio.activity.MomentDraftActivity;
import com.jaldedex.childfolio.sutdiomoment.MomentEditActivity;
import com.jaldedex.childfolio.activity.MomentUploadActivity;
import com.jaldedex.childfolio.activity.PhotoGalleryActivity;
import com.jaldedex.childfolio.activity.StoryWebActivity;
import com.jaldedex.childfolio.activity.TeacherMainNewActivity;
import com.jaldedex.childfolio.activity.VideoPlayActivity;
import com.jaldedex.childfolio.adapter.MainMomentStoryPagerAdapter;
import com.jaldedex.childfolio.base.BaseMenuFragment;
import com.jaldedex.childfolio.base.MySupportFragment;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.dialog.MomentSelectDialog;
import com.jaldedex.childfolio.event.MomentUploadEvent;
import com.jaldedex.childfolio.event.WebDailyRefreshEvent;
import com.jaldedex.childfolio.event.WebRefreshWithDataEvent;
import com.jaldedex.childfolio.filehelper.CFFileHelper;
import com.jaldedex.childfolio.mvp.contract.IMomentContract;
import com.jaldedex.childfolio.mvp.presenter.MomentPresenter;
import com.jaldedex.childfolio.net.pojo.User;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.pojo.message.MessageItem;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.offline.MomentUploadService;
import com.jaldedex.childfolio.tbs.X5WebView;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.IsTableUtils;
import com.jaldedex.childfolio.util.SpHandler;
import com.jaldedex.childfolio.view.MyViewPager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the moment view contract so `MomentPresenter` can call back here; most of those
 * callbacks are empty and only the update and class-lookup results are acted on.
 */
public class NewMomentFragment extends BaseMenuFragment implements IMomentContract.IMomentView {

    protected static final String ARG_PARAM = "class_for_menu";
    @BindView(R.id.moments)
    TextView mmoments;
    @BindView(R.id.stories)
    TextView mstories;
    @BindView(R.id.select_type)
    TextView mselect;
    @BindView(R.id.main_view_pager)
    MyViewPager mviewPager;
    @BindView(R.id.tv_filter_str)
    TextView mFilterStr;
    @BindView(R.id.ll_filter_layout)
    LinearLayout mFilterLayout;
    @BindView(R.id.moment_draft)
    RelativeLayout mDraftLayout;
    @BindView(R.id.tv_upload_num)
    TextView uploadNum;
    @BindView(R.id.toolbar_upload)
    FrameLayout uploadLayout;
    @BindView(R.id.calendar)
    RelativeLayout mCalendar;
    @BindView(R.id.container)
    X5WebView mWeb;
    @BindView(R.id.toolbar_filter)
    LinearLayout mtoolbarFilter;

    /**
     * Selected class; its `classId` feeds the daily-report URL, the calendar URL, the add intents
     * and the presenter's class lookup. It is set by `newInstance` through the setter and replaced
     * by `reloadData`.
     */
    private ClassForMenu mClassForMenu;
    /**
     * Created on first use by `getPresenter`, so there is one presenter per fragment instance.
     */
    private IMomentContract.IMomentPresenter mPresenter;
    private Boolean momentsOrStory = true;
    private MomentsFeedFragment mMomentsFeedFragment;
    private LearningStoryFrament mlearningStoryFragment;
    /**
     * Cleared in `updateMomentSuccess` just before the feed fetches all moments again.
     */
    private List<String> mLoadedMomentVersions = new ArrayList<>();
    /**
     * Current mode: 0 moments, 1 stories, 2 daily report. It starts at 0 to match the pager's
     * initial page; any value other than 0 or 1 is treated as daily report by `selectText` and as
     * stories by the add button.
     */
    int type = 0;

    /**
     * These three recording settings are filled in by `takeDraft` right before the parameter
     * builder reads them.
     */
    private VideoQuality videoQuality;
    private int resolutionMode;
    private int ratioMode;

    /**
     * Class details from the presenter's `getClassSuccess`; they stay null until that reply
     * arrives and are passed to `StoryWebActivity` when a story is added.
     */
    private com.jaldedex.childfolio.net.pojo.classes.Class classObject;

    /**
     * Attaches an empty argument bundle; the class is kept only in the field through
     * `setmClassForMenu`.
     */
    public static NewMomentFragment newInstance(ClassForMenu mClassForMenu) {
        NewMomentFragment momentFragment = new NewMomentFragment();
        Bundle bundle = new Bundle();
        momentFragment.setArguments(bundle);
        momentFragment.setmClassForMenu(mClassForMenu);
        return momentFragment;
    }



    public void showViewPager (){
        // After a rotation the pager shows the pages restored in the child fragment manager, so
        // those are the ones kept.
        for (Fragment page : getChildFragmentManager().getFragments()) {
            if (page instanceof MomentsFeedFragment) mMomentsFeedFragment = (MomentsFeedFragment) page;
            if (page instanceof LearningStoryFrament) mlearningStoryFragment = (LearningStoryFrament) page;
        }
        if (mMomentsFeedFragment == null) {
            mMomentsFeedFragment = MomentsFeedFragment.newInstance(mClassForMenu);
        }
        if (mlearningStoryFragment == null) {
            mlearningStoryFragment = new LearningStoryFrament();
        }
        // Page order matters: index 0 is the feed and index 1 the stories, matching the
        // `setCurrentItem(0)` and `setCurrentItem(1)` calls in the mode dialog, `gotoRefresh` and
        // `gotoMoment`.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(mMomentsFeedFragment);
        fragments.add(mlearningStoryFragment);

        final MainMomentStoryPagerAdapter fragmentPagerAdapter = new MainMomentStoryPagerAdapter(this.getChildFragmentManager(), fragments);
        mviewPager.setAdapter(fragmentPagerAdapter);
        // Opens on the moments page without animation, consistent with `type` starting at 0.
        mviewPager.setCurrentItem(0,false);

        // The filter button is shown only on tablets; `onMomentClick` repeats the same check when
        // returning to moments.
        if (IsTableUtils.isTablet(getContext())){
            mtoolbarFilter.setVisibility(View.VISIBLE);
        }else {
            mtoolbarFilter.setVisibility(View.GONE);
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        EventBus.getDefault().register(this);
    }

    /**
     * Delivered on the main thread because the handler touches the web view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebRefreshWithDataEvent event){
        if (event!=null){
            mWeb.reload();
        }
    }

    @OnClick({2131952419, 2131953059, 2131952069, 2131953028, 2131953027, 2131953031})
    public void onToolbarClick(View view){
        // Dispatches on the clicked view's id; the add case branches on the current `type`.
        switch (view.getId()) {
            case R.id.toolbar_home:
                ((TeacherMainNewActivity) getActivity()).switchDrawer();
                break;
            case R.id.toolbar_filter:
                // Filtering is delegated to the feed page created in `showViewPager`.
                mMomentsFeedFragment.MomentFilter();
                break;
            case R.id.toolbar_add://opens the add page for moment, story or daily report
                // Daily mode opens the report editor in "add" mode for the class id; moments mode
                // opens the moment editor only when a class is set; any other mode opens the story
                // page with `classObject`, which is still null if `getClassSuccess` has not yet
                // run.
                if (type == 2){
                    Intent intent = new Intent(getActivity(), DailyReportNewWebActivity.class);
                    intent.putExtra("classId",mClassForMenu.classId);
                    intent.putExtra("type","add");
                    getActivity().startActivity(intent);
                }else if (type == 0){
                    if (mClassForMenu != null ) {
                        Intent intent = new Intent(getActivity(), MomentEditActivity.class);
                        intent.putExtra("class",mClassForMenu);
                        intent.putExtra("isAddMoment", true);
                        startActivity(intent);
                    }
                }else {
                    Intent intent = new Intent(getActivity(), StoryWebActivity.class);
                    intent.putExtra("class",mClassForMenu);
                    intent.putExtra("classObject",classObject);
                    startActivity(intent);
                }

                break;
            case R.id.moment_draft:
                takeDraft();
                break;
            case R.id.iv_reports:
                ((MySupportFragment)((TeacherMainNewActivity) getActivity()).getTopFragment()).startWithPopTo(
                        ReportFragment.newInstance(((TeacherMainNewActivity) getActivity()).mMainMenu.getCurrentMenu()),
                        TeacherMainFragment.class, false);
                break;
        }
    }
    private void takeDraft(){
        // Recording starts only when external storage is mounted; otherwise a toast reports the
        // storage error and nothing is launched.
        boolean sdCardExist = Environment.getExternalStorageState()      //判断sdcard是否存在
                .equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            resolutionMode = 3;
            ratioMode = 2;
            videoQuality = VideoQuality.SSD;
            AliyunSnapVideoParam mCropParam = new AliyunSnapVideoParam.Builder()
                    .setResulutionMode(resolutionMode)
                    .setRatioMode(ratioMode)
                    .setRecordMode(2)
                    .setFilterList(null)
                    .setBeautyLevel(80)
                    .setBeautyStatus(true)
                    .setCameraType(CameraType.BACK)
                    .setFlashType(FlashType.AUTO)
                    .setNeedClip(true)                      //设置是否需要裁剪
                    .setMaxDuration(60000)                  //设置最大录制时长
                    .setMinDuration(1000)                   // 设置最小录制时长
                    .setVideQuality(videoQuality)
                    .setGop(5)                            //关键帧间隔
                    .setVideoBitrate(3000)                  //比特率
                    .setMinVideoDuration(2)                 //设置最小视频时长
                    .setMaxVideoDuration(60)                //设置最大导入视频时长
                    .setMinCropDuration(3000)               //设置最小裁剪时长
                    .setFrameRate(25)
                    .setCropMode(ScaleMode.PS)
                    .setSortMode(1)   //设置视频和图片混合时选择的排序方式
                    .build();
            // The built parameters and the current class are handed to the draft activity, which
            // performs the recording.
            MomentDraftActivity.startRecord(getContext(),mClassForMenu, mCropParam);
        } else {
            ToastUtils.showToast(getContext(),R.string.str_sd_error);
        }
    }

    @Override
    public void pageInit() {
        // Refreshes the pending-upload badge each time the page is initialised.
        super.pageInit();
        uploadNum();

    }

    @OnClick({R.id.select_type,R.id.calendar})
    @SuppressLint({"ResourceAsColor", "ResourceType"})
    public void clickTab(View view){
        switch (view.getId()) {
            case R.id.select_type:
                // The dialog is anchored to the mode label with no vertical offset.
                final MomentSelectDialog dialog = new MomentSelectDialog(getContext()).setClickedView(mselect).setOffsetY(0);
                dialog.setClickListener(new MomentSelectDialog.OnClickCustomButtonListener() {
                    @Override
                    public void onMomentClick() {
                        // Returning to moments shows the pager again, re-enables the draft button
                        // and restores the tablet-only filter.
                        mviewPager.setCurrentItem(0);
                        ((TeacherMainNewActivity) getActivity()).DraftVisible(true);
                        if (IsTableUtils.isTablet(getContext())){
                            mtoolbarFilter.setVisibility(View.VISIBLE);
                        }else {
                            mtoolbarFilter.setVisibility(View.GONE);
                        }
                        type = 0;
                        selectText();
                        mWeb.setVisibility(View.GONE);
                        mviewPager.setVisibility(View.VISIBLE);
                        dialog.dismiss();
                    }

                    @Override
                    public void onStoryClick() {
                        // Stories hide the draft button and show the pager on page 1.
                        mviewPager.setCurrentItem(1);
                        ((TeacherMainNewActivity) getActivity()).DraftVisible(false);
                        type = 1;
                        selectText();
                        mWeb.setVisibility(View.GONE);
                        mviewPager.setVisibility(View.VISIBLE);
                        dialog.dismiss();
                    }

                    @Override
                    public void onDailyClick() {
                        ((TeacherMainNewActivity) getActivity()).DraftVisible(false);
                        type = 2;
                        selectText();
                        mWeb.setVisibility(View.VISIBLE);
                        mviewPager.setVisibility(View.GONE);
                        dialog.dismiss();
                    }
                });
                // Marks the current mode in the dialog before it is shown, so the highlighted
                // entry matches `type`.
                selectType(dialog);
                dialog.show();
                break;
            case R.id.calendar:
                // Builds a relative route; for class id "42" the activity receives
                // "/calendar?classid=42" under the "url" extra.
                String url = "/calendar?classid="+mClassForMenu.classId;
                Intent intent = new Intent(getActivity(), DailyReportNewWebActivity.class);
                intent.putExtra("url",url);
                getActivity().startActivity(intent);
                break;
        }
    }

    private void selectType(MomentSelectDialog dialog){
        dialog.select(type);
    }
    /**
     * The calendar button is visible only in daily mode; the label follows `type` with the same 0,
     * 1, other split used by the add button.
     */
    private void selectText(){
        if (type == 0){
            mCalendar.setVisibility(View.GONE);
            mselect.setText(R.string.main_menu_moment);
        }else if (type == 1){
            mCalendar.setVisibility(View.GONE);
            mselect.setText(R.string.main_menu_stories);
        }else {
            mCalendar.setVisibility(View.VISIBLE);
            mselect.setText(R.string.main_menu_daily);
        }
    }

    private void initHelpLayout() {

    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_moment_new;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        showViewPager();

        // On tablets the draft button starts visible, matching the default moments mode.
        if (IsTableUtils.isTablet(getContext())){
            mDraftLayout.setVisibility(View.VISIBLE);
        }
        if (mClassForMenu!=null) {
            mMomentsFeedFragment.reloadData(mClassForMenu);
            getPresenter().getClassByClassId(mClassForMenu.classId);
        }
    }

    /**
     * Only tablets change the draft button; on phones this call leaves it as it is.
     */
    public void DraftVisible(boolean show) {
        if (IsTableUtils.isTablet(getContext())){
            if (show)
                mDraftLayout.setVisibility(View.VISIBLE);
            else mDraftLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        startService();
    }

    public void startService() {
        if (!isServiceRunning(getContext(), "com.jaldedex.childfolio.offline.MomentUploadService")) {
            Intent intent = new Intent(getContext(), MomentUploadService.class);
            // From Oreo on, the service is started as a foreground service, which the platform
            // expects to call `startForeground` soon after starting.
            if (AppVersionUtils.isUpOreo()) {
                getContext().startForegroundService(intent);
            } else getContext().startService(intent);
        }
    }

    /**
     * Compares the class name of each service returned by `getRunningServices`, up to 30 of them,
     * with the given name. An empty or null name returns false; `"".equals(null)` is false, so the
     * null test after it is still reached without an exception.
     */
    public static boolean isServiceRunning(Context context, String ServiceName) {
        if (("").equals(ServiceName) || ServiceName == null)
            return false;
        ActivityManager myManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        ArrayList<ActivityManager.RunningServiceInfo> runningService = (ArrayList<ActivityManager.RunningServiceInfo>) myManager
                .getRunningServices(30);
        for (int i = 0; i < runningService.size(); i++) {
            if (runningService.get(i).service.getClassName().toString()
                    .equals(ServiceName)) {
                return true;
            }
        }
        return false;
    }


    @OnClick({R.id.iv_help, R.id.iv_help_show})
    public void onHelpClick(View view) {

    }
    @Override
    public void onDetach() {
        super.onDetach();
        // Matches the registration in `onAttach`, so no events arrive after detachment.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebDailyRefreshEvent event){
        if (event!=null){
            mWeb.reload();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MomentUploadEvent event){
        uploadNum();
    }

    /**
     * Counts cached moment edit requests. A null or empty list hides the badge; otherwise, for
     * example, three requests show "3", and tapping the badge opens the upload list. The click
     * listener is set again on each call, replacing the previous one.
     */
    private void uploadNum(){
        List mMomentEditRequestList = CacheUtils.getAllMomentEditRequest();
        if (mMomentEditRequestList == null || mMomentEditRequestList.size() == 0){
            uploadLayout.setVisibility(View.GONE);
        }else {
            uploadLayout.setVisibility(View.VISIBLE);
            uploadNum.setText(""+mMomentEditRequestList.size());
            uploadLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getContext(), MomentUploadActivity.class));
                }
            });
        }
    }

    /**
     * Switches to the stories page and refreshes it, but unlike `gotoMoment` it does not change
     * the visibility of the web view or the pager.
     */
    public void gotoRefresh(){
        mviewPager.setCurrentItem(1);
        mlearningStoryFragment.refreshWeb();
        type = 1;
        selectText();
    }

    /**
     * Any exception is printed and the remaining steps are skipped; if `reloadData` throws, `type`
     * and the label keep their previous mode.
     */
    public void gotoMoment(){
        try {
            mviewPager.setCurrentItem(0);
            mWeb.setVisibility(View.GONE);
            mviewPager.setVisibility(View.VISIBLE);
            reloadData(mClassForMenu);
            type = 0;
            selectText();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The presenter callbacks left empty below are ones this view takes no action on.
     */
    @Override
    public void likeMoment(Moment moment) {

    }

    @Override
    public void updateMoment(Moment moment) {
        getPresenter().updateMoment(moment);
    }

    @Override
    public void getMomentsSuccess(List<Moment> list) {

    }

    @Override
    public void MomentListReload(String operation) {

    }

    @Override
    public void likeMomentSuccess(Moment moment,String operation) {

    }

    @Override
    public void updateMomentSuccess(Moment moment) {
        if (mFilterLayout.getVisibility() == View.VISIBLE) {
            mLoadedMomentVersions.clear();
            mMomentsFeedFragment.getAllMoment();
        }
    }

    @Override
    public void deleteMomentById(Moment moment) {

    }

    @Override
    public void deleteMomentSuccess(Moment moment) {

    }

    @Override
    public void getClassSuccess(com.jaldedex.childfolio.net.pojo.classes.Class classObject) {
        dismissLoadingDialog();
        this.classObject = classObject;
        if (mlearningStoryFragment != null){
            mlearningStoryFragment.setClass(classObject, mClassForMenu.classId);
            mlearningStoryFragment.classForMenu(mClassForMenu);
            mlearningStoryFragment.refreshWeb();
        }
    }

    @Override
    public void shareMoment(Moment moment, boolean isChecked) {

    }

    @Override
    public void shareSuccess(Moment moment) {

    }


    @Override
    public void MomentShareSuccess(Moment moment) {

    }

    @Override
    public void getPDF(String momentId, String fileName) {

    }

    @Override
    public void getPDFSuccess(String url) {

    }

    @Override
    public void reloadData(ClassForMenu mclassForMenu) {
        this.mClassForMenu = mclassForMenu;
        if (this.mClassForMenu!=null&&mMomentsFeedFragment!=null) {
            mMomentsFeedFragment.reloadData(mClassForMenu);
            getPresenter().getClassByClassId(mClassForMenu.classId);
        }
        if (this.mClassForMenu != null) {
            isRoload = true;
            initWebViewSetting();
        }
    }

    /**
     * Used by `newInstance`; it only stores the value and starts no loading.
     */
    public void setmClassForMenu(ClassForMenu mClassForMenu) {
        this.mClassForMenu = mClassForMenu;
    }
    @Override
    public IMomentContract.IMomentPresenter getPresenter() {
        if(mPresenter == null)
            mPresenter = new MomentPresenter(this);
        return mPresenter;
    }

    /**
     * Set by `reloadData`; when the page reaches 100% progress, it triggers one reload and is then
     * cleared so the reload's own completion does not repeat it.
     */
    boolean isRoload = false;
    /**
     * Posted to the UI thread because web view calls must run there. Each call syncs cookies,
     * installs a fresh progress client and the shared bridge client, then loads the local
     * daily-report URL, replacing any page already shown.
     */
    private void initWebViewSetting() {
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                CookieSyncManager.createInstance(getContext());
                CookieSyncManager.getInstance().sync();
                mWeb.setWebChromeClient(new WebChromeClient(){
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        if (newProgress == 100) {
                            if (isRoload){
                                mWeb.reload();
                                isRoload = false;
                            }

                        }
                    }
                });
                mWeb.setWebViewClient(getWebClient());
                mWeb.loadUrl(getWebviewUrl());
            }
        });
    }


    public String getWebviewUrl(){
        File htmlFile = new File(CFFileHelper.getInstance().getHtmlPath().getAbsolutePath() +
                "/dailyreport/index.html");

        String url = "file://" + CFFileHelper.getInstance().getHtmlPath().getAbsolutePath() + "/dailyreport/index.html" + "#/dailyreport/" + mClassForMenu.classId;
        Log.i("DailyReportUrl", url);
        return url;
    }

    /**
     * Payload of the `getUser` bridge reply; Gson turns the field names into the JSON keys the
     * page reads.
     */
    public class getUser {
        public String token;
        public String language;
        public String user_id;
        public String env;
    }
    /**
     * Gson serialises this private field as well, producing a payload such as {"language":"en"}.
     */
    public class Language {
        private String language;
    }
    /**
     * Payload of the `getDevice` reply: the platform name and "pad" or "phone".
     */
    public class Device{
        public String device;
        public String type;
    };
    /**
     * Returns the one shared bridge client, so every setup of the web view uses the same handler.
     */
    public WebViewClient getWebClient(){
        return mWebViewClient;
    }

    /**
     * True only when the current page URL starts with the local dailyreport folder URL and
     * contains no ".."; a null URL, before anything has loaded, gives false.
     */
    private boolean isDailyReportPage(WebView view) {
        String current = view.getUrl();
        String base = "file://" + CFFileHelper.getInstance().getHtmlPath().getAbsolutePath() + "/dailyreport/";
        return current != null && current.startsWith(base) && !current.contains("..");
    }

    /**
     * The page asks for data by navigating to a URL that contains a keyword; the branches test
     * keywords by substring in a fixed order, so a URL containing "getUser" is handled there even
     * if it also names another action. Replies go to `JSBridge.receiveMessage` as an object
     * literal holding the bridge name, the data and the request's callback id.
     */
    WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("", "mWebViewClient shouldOverrideUrlLoading:" + url);
            // The `getUser` reply is sent only when the current page is the local daily-report
            // page; otherwise the URL is left to load normally.
            if (url.contains("getUser")) {
                if (!isDailyReportPage(view)) {
                    return false;
                }
                String callbackId = url.split("//")[1].split("/")[0];
                int callbackIdint = Integer.parseInt(callbackId);
                User user = CacheUtils.getCurrentUser(getContext());
                getUser getuser = new getUser();
                // The access token comes from preferences and the user id from the cached current
                // user.
                getuser.token = SpHandler.getInstance(getContext()).getString("x-access-token");
                getuser.user_id = user.objectID;
                // A stored language of 0 maps to "en" and any other value to "zh-Hans"; the same
                // mapping is used by the `getCurrentLanguage` branch.
                String language = SpHandler.getInstance(getContext()).getInteger("language") == 0 ? "en" : "zh-Hans";
                getuser.language = language;
                // The environment label sent to the page follows the server region flag.
                if (CFConstant.isUSServer) {
                    getuser.env = "usprod";
                } else {
                    getuser.env = "shprod";
                }
                String getuserjson = new Gson().toJson(getuser);
                // Produces a JavaScript object literal with unquoted keys, for example
                // {bridgeName:'getUser',data:{"token":"t","user_id":"u",...},callbackId:7}, passed
                // as the argument of the page function.
                String sCallbackjson = "{bridgeName:'getUser',data:" + getuserjson + ",callbackId:" + callbackIdint + "}";
                mWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.i("Info", "studio:" + value);
                    }

                }, sCallbackjson);
            }else if (url.contains("getCurrentLanguage")){
                String callbackId = url.split("//")[1].split("/")[0];
                int callbackIdint = Integer.parseInt(callbackId);
                Language mlanguage = new Language();
                String language = SpHandler.getInstance(getContext()).getInteger("language") == 0 ? "en": "zh-Hans";
                mlanguage.language = language;
                String lan = new Gson().toJson(mlanguage);
                String sCallbackjson = "{bridgeName:'getCurrentLanguage',data:" + lan + ",callbackId:" + callbackIdint + "}";
                mWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                }, sCallbackjson);
            }else if (url.contains("getDevice")){

                String callbackId = url.split("//")[1].split("/")[0];
                int callbackIdint = Integer.parseInt(callbackId);
                Device device = new Device();
                device.device = "android";
                device.type = IsTableUtils.isTablet(getContext()) ? "pad":"phone";
                String deviceString = new Gson().toJson(device);
                String sCallbackjson = "{bridgeName:'getDevice',data:" + deviceString + ",callbackId:" + callbackIdint + "}";
                mWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.i("Info", "value:" + value);
                    }

                }, sCallbackjson);
            }else if (url.contains("readFile")){
                try {
                    String urlName = url.split("url=")[1];
                    String attachmentName = urlName.split("&name=")[1];
                    String attachmentNa = URLDecoder.decode(attachmentName,"utf-8");
                    String attachmentUrl = urlName.split("&name=")[0];
                    String Attachment = URLDecoder.decode(attachmentUrl,"utf-8");
                    // PNG, JPG, JPEG and BMP URLs open in the photo gallery; every other URL opens
                    // in the file reader with a suffix derived from its extension.
                    if (!Attachment.contains(".png") && !Attachment.contains(".jpg") && !Attachment.contains(".jpeg") && !Attachment.contains(".bmp")){
                        String sufix = "";
                        if (Attachment.contains(".pdf")) {
                            sufix = "pdf";
                        }else if (Attachment.contains(".doc") && !Attachment.contains(".docx") ) {
                            sufix = "doc";
                        }else if (Attachment.contains(".docx")) {
                            sufix = "docx";
                        }else if (Attachment.contains(".ppt") && !Attachment.contains(".pptx")) {
                            sufix = "ppt";
                        }else if (Attachment.contains(".pptx")) {
                            sufix = "pptx";
                        }else if (Attachment.contains(".xls") && !Attachment.contains(".xlsx")) {
                            sufix = "xls";
                        }else if (Attachment.contains(".xlsx")) {
                            sufix = "xlsx";
                        }
                        MessageItem.Parameters.Attachment mattachment = new MessageItem.Parameters.Attachment(attachmentNa, sufix, "1", Attachment);
                        Intent intent = new Intent(getActivity(), FileReaderActivity.class);
                        intent.putExtra("attachment",mattachment);
                        intent.putExtra("isStudio",true);
                        startActivity(intent);
                    }else {
                        // The gallery gets a single-image array and opens at position 0.
                        String[] urls = new String[]{
                                Attachment
                        };
                        Intent intent = new Intent(getContext(), PhotoGalleryActivity.class);
                        intent.putExtra("urls", urls);
                        intent.putExtra("position", 0);
                        startActivity(intent);
                    }
                }catch (UnsupportedEncodingException e){
                    e.printStackTrace();
                }
            }else if (url.contains("openNewWindow")){
                // Everything after the first "url=" is passed on as-is, without the URL-decoding
                // used by `readFile`.
                String urlString = url.split("url=")[1];
                Intent intent = new Intent(getActivity(), DailyReportNewWebActivity.class);
                intent.putExtra("url",urlString);
                getActivity().startActivity(intent);
            }else if (url.contains("openVideo")){
                // The video URL is taken the same way, undecoded, and handed to the player.
                String videoUrl = url.split("url=")[1];
                Intent intent = new Intent(getContext(), VideoPlayActivity.class);
                intent.putExtra("video_url",videoUrl);
                startActivity(intent);
            }else if (url.contains("hideBottomBar")){
                // Hides the activity's bottom menu; a NullPointerException, such as when the
                // fragment has no activity, is caught and ignored.
                try{
                    ((TeacherMainNewActivity) getActivity()).setMenuVisble(false);
                }catch (NullPointerException e){
                    e.fillInStackTrace();
                }
            }else if (url.contains("showBottomBar")){
                // Shows the bottom menu again, with the same handling for a missing activity.
                try{
                    ((TeacherMainNewActivity) getActivity()).setMenuVisble(true);
                }catch (NullPointerException e){
                    e.fillInStackTrace();
                }

            }
            // Each path ends by returning false, so the web view goes on to load the URL itself
            // after any bridge work is done.
            return false;
        }
    };
}
