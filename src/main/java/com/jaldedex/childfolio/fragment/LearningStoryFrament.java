/*
 * Hosts a learning-story web page bundled in the app's assets inside an AgentWeb WebView and
 * answers requests from that page. The page asks for something by loading a URL that names a
 * bridge call and carries a numeric callback id. The WebViewClient parses that URL and either
 * replies at once or starts native work: camera, gallery, an audio or text comment, the student,
 * tag and skill pickers, or the filter. While that work runs, the id waits in a field. Results
 * from other screens come back as EventBus events or as a local take_video broadcast, and media is
 * uploaded to S3 before its URLs go back to the page. Every reply goes through
 * JSBridge.receiveMessage as an object literal that holds the bridge name, a Gson-serialized
 * payload and the callback id.
 */
package com.jaldedex.childfolio.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aliyun.struct.common.ScaleMode;
import com.aliyun.struct.common.VideoQuality;
import com.aliyun.struct.recorder.CameraType;
import com.aliyun.struct.recorder.FlashType;
import com.aliyun.struct.snap.AliyunSnapVideoParam;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.google.gson.Gson;
import com.just.agentweb.BaseAgentWebFragment;
import com.lll.commonlibrary.util.BitmapUtils;
import com.lll.commonlibrary.util.KeyboardUtils;
import com.lll.commonlibrary.util.LogUtils;
import com.lll.commonlibrary.util.PhoneUtils;
import com.lll.commonlibrary.util.StringUtils;
import com.lll.commonlibrary.util.ToastUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.activity.MomentAddStudentListActivity;
import com.jaldedex.childfolio.activity.MomentClassListActivity;
import com.jaldedex.childfolio.sutdiomoment.MomentEditActivity;
import com.jaldedex.childfolio.activity.StoryWebActivity;
import com.jaldedex.childfolio.activity.TakeCameraActivity;
import com.jaldedex.childfolio.activity.VideoRecorderActivity2;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.dialog.LoadingDialog;
import com.jaldedex.childfolio.dialog.MomentFilterDialog;
import com.jaldedex.childfolio.dialog.SelectMediaDialog;
import com.jaldedex.childfolio.dialog.SelectTagDialog;
import com.jaldedex.childfolio.event.AddMomentSkillEvent;
import com.jaldedex.childfolio.event.AddStoryChildListEvent;
import com.jaldedex.childfolio.event.StroyChildListEvent;
import com.jaldedex.childfolio.event.WebRefreshEvent;
import com.jaldedex.childfolio.filehelper.CFFileHelper;
import com.jaldedex.childfolio.http.AppConfig;
import com.jaldedex.childfolio.net.aws.AwsUploadUtils;
import com.jaldedex.childfolio.net.aws.AwsUtils;
import com.jaldedex.childfolio.net.pojo.Child;
import com.jaldedex.childfolio.net.pojo.User;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.pojo.domain.ChildFolioSkill;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.pojo.rating.RatingGuideEntry;
import com.jaldedex.childfolio.net.pojo.tag.Tag;
import com.jaldedex.childfolio.util.BroadCastManager;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.ChildConfigUtils;
import com.jaldedex.childfolio.util.DateUtils;
import com.jaldedex.childfolio.util.IsTableUtils;
import com.jaldedex.childfolio.util.LocalImageHelper;
import com.jaldedex.childfolio.util.MediaHelper;
import com.jaldedex.childfolio.util.SpHandler;
import com.jaldedex.childfolio.view.ExitPopupWindow;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The lifecycle runs as follows: onCreateView inflates the layout, onViewCreated binds views and
 * registers the EventBus subscriber and LocalReceiver, and onDestroy stops the tickers and
 * unregisters both. getAgentWebParent, getUrl, getWebViewClient and getWebChromeClient override
 * the AgentWeb base fragment; mAgentWeb, used by every reply, comes from that base. The host calls
 * setClass and classForMenu to supply the class data that the filter button and several bridge
 * requests read.
 */
public class LearningStoryFrament extends BaseAgentWebFragment {

    /**
     * Request code for TakeCameraActivity; it is the only request code onActivityResult acts on.
     */
    private final static int TAKE_PHOTO = 18;
    /**
     * Request code handed to the video recorder. onActivityResult does not check it; the upload
     * tagged takeVideo is started from LocalReceiver instead.
     */
    private static final int REQUEST_RECORD = 2002;

    /**
     * ButterKnife binds all the views below in onViewCreated, so none of them may be touched
     * before that call.
     */
    @BindView(R.id.ll_filter_layout)
    LinearLayout mlayout_filter;
    @BindView(R.id.clear)
    TextView mclear;
    @BindView(R.id.ll_filter)
    LinearLayout mFilterLayout;
    @BindView(R.id.tv_filter_str)
    TextView mFilterStr;
    @BindView(R.id.img_voice)
    ImageView mVoiceButton;
    @BindView(R.id.btn_send)
    TextView mTextButton;
    @BindView(R.id.et_message)
    EditText mMessageEditText;
    @BindView(R.id.ll_comment_text)
    LinearLayout mTextCommentLayout;
    @BindView(R.id.ll_recording)
    LinearLayout mRecordCommentLayout;
    @BindView(R.id.btn_start_record)
    Button mStartRecord;
    @BindView(R.id.btn_end_record)
    Button mEndRecord;
    @BindView(R.id.btn_post_record)
    Button mPostRecord;
    @BindView(R.id.btn_play_record)
    Button mPlayRecord;
    @BindView(R.id.tv_recording_time)
    TextView mTvRecordingTime;

    /**
     * Same id as the container returned by getAgentWebParent. It also anchors the media popup, and
     * a click on it hides both comment bars.
     */
    @BindView(R.id.webview)
    LinearLayout mwebView;
    @BindView(R.id.select_student)
    TextView mSelectStuName;
    @BindView(R.id.selectStudent)
    RelativeLayout mselectStudent;
    @BindView(R.id.add_story)
    TextView maddStory;

    private ViewGroup mViewGroup;
    private LoadingDialog mLoadingDialog;
    /**
     * Holds the S3 URL of an uploaded audio comment only between upload completion and the reply
     * to the page; it is reset to null after each send.
     */
    private String mMediaPath = "";
    /**
     * One-second ticker shared by recording and playback; a new Timer is created for each
     * recording start and each playback start.
     */
    private Timer mTimer;
    /**
     * Seconds counted by mHandler and shown in mTvRecordingTime. It resets to 0 when a recording
     * starts, when playback starts from the beginning and when a recording is deleted.
     */
    private int num;
    private MediaHelper mMediaHelper;
    /**
     * Playback position saved on pause so the next play resumes there; 0 means playback starts
     * from the beginning.
     */
    private int mLastPosition;
    /**
     * Absolute path of the current audio recording, set by getRecordFileName and read by playback,
     * delete and upload.
     */
    private String mediaFilePullPath;
    private InputMethodManager inputManager;
    /**
     * Callback ids taken from the getComment and getUser URLs. The text send and the audio upload
     * both reply to the page with CommentId.
     */
    int CommentId, UserDataId;
    private ClassForMenu classForMenu;
    private com.jaldedex.childfolio.net.pojo.classes.Class classObject;
    /**
     * Children picked through the toolbar student picker. They drive the toolbar label, and when
     * exactly one is picked, its id becomes childId in FilterDo.
     */
    private List<Child> mSelectedChilds1 = new ArrayList<>();
    /**
     * Children picked for the story through the page's getStudents request; the skill editor also
     * receives this list.
     */
    private List<Child> mSelectedChilds2 = new ArrayList<>();
    private Date mStartDate;
    private Date mEndDate;
    private String mIsDraftStr;
    private String mOnlyMe;
    private String mCreator;
    private String mIsSharedStr;
    private String mIsRatedStr;
    /**
     * Filter selections from MomentFilterDialog, keyed by group. FilterDo and the summary label
     * flatten each map's value lists.
     */
    private Map<String, List<String>> mSelectedSkillIds;
    private Map<String, List<String>> mSelectedTagIds;
    private String mRatingPeriodId;
    private String mClassId;
    /**
     * Tags picked in SelectTagDialog. They are handed back to the dialog so it reopens with the
     * previous choice.
     */
    private Map<String, List<Tag>> mSelectedTags;
    /**
     * Skills and ratings from the last AddMomentSkillEvent, passed to MomentEditActivity on the
     * next getSkills request.
     */
    public List<ChildFolioSkill> skillObjects = new ArrayList<>();
    public Map<String, List<RatingGuideEntry>> mRequestRatings = new HashMap<>();
    /**
     * Callback ids kept while native work for a bridge request is in progress. Each later reply
     * uses the id of the latest request of its kind, so a second request made before the first is
     * answered replaces the stored id.
     */
    private int getStudentsId;
    private int getSkillsId;
    private int fliterId;
    private int getTagId;
    private int takePhotoId;
    private int getVideoId;
    private int getPicId;
    public MyFilterListener mMyFilterListener;
    /**
     * Sent as LoadedMoment in FilterDo; cleared whenever the filter or the toolbar child selection
     * changes.
     */
    private List<String> mLoadedMomentVersions = new ArrayList<>();
    private int resolutionMode;
    private int ratioMode;
    private VideoQuality videoQuality;
    /**
     * Set from WebRefreshEvent. onResume reloads the page once and then clears it.
     */
    private boolean refresh;

    /**
     * Creates the dialog lazily and reuses it afterwards. Any exception from creating or showing
     * it is swallowed.
     */
    public void showLoadingDialog() {
        try {
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(getContext());
            }
            mLoadingDialog.show();
        } catch (Exception e) {}
    }

    /**
     * The title only takes effect when no dialog exists yet; an existing dialog is shown unchanged
     * with its old title.
     */
    public void showLoadingDialog(String title) {
        try {
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(getContext(), title);
            }
            mLoadingDialog.show();
        } catch (Exception e) {}
    }

    /**
     * Dismisses the dialog when its base context is an Activity that is neither finishing nor
     * destroyed, or when that context is not an Activity at all. The field is set to null in every
     * case, so the next show builds a new dialog.
     */
    public void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            if (mLoadingDialog.isShowing()) {
                // The dialog's own context is a wrapper; its base context is what reveals whether
                // the hosting activity is still alive.
                Context context = ((ContextWrapper) mLoadingDialog.getContext()).getBaseContext();
                if (context instanceof Activity) {
                    if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                        try {
                            mLoadingDialog.dismiss();
                        } catch (Exception e) {}
                    }
                } else {
                    try {
                        mLoadingDialog.dismiss();
                    } catch (Exception e) {}
                }
            }
            mLoadingDialog = null;
        }
    }

    /**
     * Common failure path for uploads and the network check: hide the loading dialog, then show
     * the message as a toast.
     */
    public void networkRequestFailed(String errorStr) {
        dismissLoadingDialog();
        ToastUtils.showToast(getContext(), errorStr);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is kept so getAgentWebParent can find the web container inside this layout.
        mViewGroup = (ViewGroup) inflater.inflate(R.layout.frament_learning_story, container, false);
        return mViewGroup;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come before the steps below, which read mMessageEditText and other bound
        // views.
        ButterKnife.bind(this, view);
        // The isRegistered check keeps a recreated view from registering the same subscriber
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        inputManager = (InputMethodManager) mMessageEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("take_video");
            // isRegReceiver prevents a second LocalReceiver from being registered when the view is
            // recreated; onDestroy resets it after unregistering.
            if (!isRegReceiver) {
                mReceiver = new LocalReceiver();
                isRegReceiver = true;
                BroadCastManager.getInstance().registerReceiver(getActivity(), mReceiver, intentFilter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mMessageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Swaps the send and voice buttons: any typed text shows send, and an empty box
                // shows voice. For example, deleting the last character brings the voice button
                // back.
                if (!TextUtils.isEmpty(s.toString())) {
                    mTextButton.setVisibility(View.VISIBLE);
                    mVoiceButton.setVisibility(View.GONE);
                } else {
                    mTextButton.setVisibility(View.GONE);
                    mVoiceButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @NonNull
    @Override
    protected ViewGroup getAgentWebParent() {
        // AgentWeb builds its WebView inside this container.
        return ((ViewGroup) mViewGroup.findViewById(R.id.webview));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The reload runs here rather than when the event arrives, so a refresh requested while
        // the fragment was in the background happens once, on return.
        if (refresh) {
            (mAgentWeb.getWebCreator().getWebView()).reload();
            refresh = false;
        }
    }

    private LocalReceiver mReceiver;
    private boolean isRegReceiver;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any running recording or playback ticker. Removing the pending messages next keeps
        // queued ticks from reaching the views after destruction.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);
        if (isRegReceiver) {
            BroadCastManager.getInstance().unregisterReceiver(getActivity(), mReceiver);
            isRegReceiver = false;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Stores the class and its id for the picker activities, FilterDo, SelectTagDialog and the
     * getClass reply; returns the passed object unchanged.
     */
    public com.jaldedex.childfolio.net.pojo.classes.Class setClass(com.jaldedex.childfolio.net.pojo.classes.Class classObject, String classId) {
        this.classObject = classObject;
        this.mClassId = classId;
        return classObject;
    }

    /**
     * Until this is set, the filter button does nothing, and getSkills and openNewWindow pass null
     * for the class.
     */
    public ClassForMenu classForMenu(ClassForMenu classForMenu) {
        this.classForMenu = classForMenu;
        return classForMenu;
    }

    /**
     * Does nothing if AgentWeb has not been created yet.
     */
    public void refreshWeb() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebCreator().getWebView().reload();
        }
    }

    @Nullable
    @Override
    protected String getUrl() {
        new File(CFFileHelper.getInstance().getHtmlPath().getAbsolutePath() + "/learningstory/index.html");
        // The page loads from the bundled assets. isAppPage derives the allowed directory prefix
        // from this URL.
        return "file:///android_asset/learningstory/index.html";
    }

    @OnClick({R.id.filter, R.id.selectStudent})
    public void onToolbarClick(View view) {
        switch (view.getId()) {
            case R.id.filter:
                // With no classForMenu the filter button is ignored. The dialog receives the
                // current filter state so it reopens with the previous choice, and its result
                // arrives in MyFilterListener.filter.
                if (classForMenu != null) {
                    mMyFilterListener = new MyFilterListener();
                    // Tablets use the dialog's default style; phones use MyDialog.
                    MomentFilterDialog momentFilterDialog = IsTableUtils.isTablet(getContext()) ?
                            new MomentFilterDialog(getActivity(), classForMenu.classId, classForMenu.frameworkID, mMyFilterListener) :
                            new MomentFilterDialog(getActivity(), classForMenu.classId, classForMenu.frameworkID, R.style.MyDialog, mMyFilterListener);
                    momentFilterDialog.show(mOnlyMe, mCreator, mIsDraftStr, mIsSharedStr, mIsRatedStr, mRatingPeriodId, mSelectedSkillIds, mSelectedTagIds, mStartDate, mEndDate);
                }
                break;
            case R.id.selectStudent:
                // mSelectedChilds1 is only ever changed by the StroyChildListEvent handler, so
                // this picker's answer has to arrive through that event with isStory set.
                Intent classIntent = new Intent(getContext(), MomentClassListActivity.class);
                classIntent.putExtra("classObject", classObject);
                classIntent.putExtra("mSelectedChilds", (Serializable) mSelectedChilds1);
                classIntent.putExtra("isStory", true);
                startActivity(classIntent);
                break;
        }
    }

    protected WebViewClient mWebViewClient = new WebViewClient() {//保持网页在 WebView 中显示，而不是打开系统浏览器

        // Page start times in milliseconds, keyed by URL. onPageFinished reads them to log the
        // load duration.
        private HashMap<String, Long> timer = new HashMap<>();

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Overload for newer API levels: converts the request Uri to a string and delegates,
            // so both paths share one dispatcher.
            String url = "" + request.getUrl();
            return shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("", "mWebViewClient shouldOverrideUrlLoading:" + url);
            // Any bridge request closes a loading dialog left over from earlier work.
            dismissLoadingDialog();
            if (url.contains("getUser")) {
                // User data and the access token are only sent when the current page lies in the
                // same directory as the bundled page, as checked by isAppPage.
                if (!isAppPage(view)) {
                    return false;
                }
                String str = url.split("//")[1];
                UserDataId = Integer.parseInt(str.split("/")[0]);
                User user = CacheUtils.getCurrentUser(getContext());
                getUser getUser = new getUser();
                getUser.token = SpHandler.getInstance(getContext()).getString("x-access-token");
                getUser.first_name = user.firstName;
                getUser.last_name = user.lastName;
                getUser.costomer_id = user.customerID + "";
                getUser.user_id = user.objectID;
                // The server path segment in the payload depends on CFConstant.isUSServer.
                if (CFConstant.isUSServer) {
                    getUser.vipedms = "vipedms/";
                } else {
                    getUser.vipedms = "vipedmscn/";
                }
                getUser.host = AppConfig.getBaseHost() + "/";
                // Stored language 0 maps to en; any other value, including an unset one, maps to
                // zh-Hans.
                getUser.language = (SpHandler.getInstance(getContext()).getInteger("language") == 0) ? "en" : "zh-Hans";
                // Reply format shared by every branch: an object literal with unquoted keys, built
                // by string concatenation around the Gson output, with the request's callback id
                // echoed back.
                String str1 = "{bridgeName:'getUser',data:" + new Gson().toJson(getUser) + ",callbackId:" + UserDataId + "}";
                mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.i("Info", "value:" + value);
                    }
                }, str1);//这个是异步的，即时拿到返回值，也不能拿
            } else if (url.contains("backToApp")) {

            } else if (url.contains("getMomentData")) {
                String str = url.split("//")[1];
                int callbackId = Integer.parseInt(str.split("/")[0]);
                // Replies with a freshly constructed Moment, so the page receives whatever
                // defaults Moment has.
                Moment moment = new Moment();
                String str1 = "{bridgeName:'getMomentData',data:" + new Gson().toJson(moment) + ",callbackId:" + callbackId + "}";
                mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.i("Info", "value:" + value);
                    }
                }, str1);
            } else if (url.contains("getDevice")) {
                String str = url.split("//")[1];
                int callbackId = Integer.parseInt(str.split("/")[0]);
                Device device = new Device();
                device.device = "android";
                // The page receives pad or phone, based on IsTableUtils.
                device.type = IsTableUtils.isTablet(getContext()) ? "pad" : "phone";
                String str1 = "{bridgeName:'getDevice',data:" + new Gson().toJson(device) + ",callbackId:" + callbackId + "}";
                mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.i("Info", "value:" + value);
                    }
                }, str1);
            } else if (url.contains("openNewWindow")) {
                // Opens the same bridge URL in StoryWebActivity, passing both class objects.
                // Returning true keeps this WebView from loading it.
                Intent intent = new Intent(getContext(), StoryWebActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("class", classForMenu);
                intent.putExtra("classObject", classObject);
                getActivity().startActivity(intent);
                return true;
            } else if (url.contains("getPDFShare")) {
                // Everything after the first "pdf=" is shared as plain text through the system
                // chooser. A URL without "pdf=" throws ArrayIndexOutOfBoundsException here.
                String str = url.split("pdf=")[1];
                Intent share_intent = new Intent();
                share_intent.setAction(Intent.ACTION_SEND);
                share_intent.putExtra(Intent.EXTRA_TEXT, str);
                share_intent.setType("text/plain");
                getContext().startActivity(Intent.createChooser(share_intent, "PDF"));
            } else if (url.contains("getComment")) {
                // Opens the text comment bar and the keyboard. The reply is sent later from
                // btnOnClick or postRecordFile with the CommentId stored below.
                mTextCommentLayout.setVisibility(View.VISIBLE);
                mMessageEditText.setFocusable(true);
                mMessageEditText.setFocusableInTouchMode(true);
                mMessageEditText.requestFocus();
                inputManager.showSoftInput(mMessageEditText, 0);
                String str = url.split("//")[1];
                CommentId = Integer.parseInt(str.split("/")[0]);
            } else if (url.contains("getPicture")) {
                String str = url.split("//")[1];
                // UploadStatus sends the reply with this id once the chosen media has been
                // uploaded.
                getPicId = Integer.parseInt(str.split("/")[0]);
                ExitPopupWindow exitPopupWindow = new ExitPopupWindow(getContext());
                WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
                // Dims the activity window to 0.4 alpha while the popup is shown.
                layoutParams.alpha = 0.4f;
                getActivity().getWindow().setAttributes(layoutParams);
                String[] strings;
                // Item 0 is the photo library and item 1 the video library; the tapped index goes
                // straight to selectPhoto.
                strings = new String[]{
                        getString(R.string.str_add_moment_photo_lib),
                        getString(R.string.str_add_moment_video_lib)};
                exitPopupWindow.showPopupWindow(mwebView, null, strings, new ExitPopupWindow.ListPopupWindowListener() {
                    @Override
                    public void onItemClick(int selection) {
                        selectPhoto(selection);
                    }
                });
            } else if (url.contains("takePhoto")) {
                // takePhoto only starts an activity, so the id stored next is in place before the
                // result returns in onActivityResult.
                takePhoto();
                String str = url.split("//")[1];
                takePhotoId = Integer.parseInt(str.split("/")[0]);
            } else if (url.contains("takeVideo")) {
                // The recorded video reaches uploadResource through LocalReceiver, which tags it
                // takeVideo so UploadStatus replies with getVideoId.
                takeVideo();
                String str = url.split("//")[1];
                getVideoId = Integer.parseInt(str.split("/")[0]);
            } else if (url.contains("takeAudio")) {
                String str = url.split("//")[1];
                int callbackId = Integer.parseInt(str.split("/")[0]);
                // Replies at once with an empty Audio object; this branch starts no recording.
                Audio audio = new Audio();
                String str1 = "{bridgeName:'takeAudio',data:" + new Gson().toJson(audio) + ",callbackId:" + callbackId + "}";
                mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.i("Info", "value:" + value);
                    }
                }, str1);
            } else if (url.contains("getStudents")) {
                String str = url.split("//")[1];
                // The picker opens with mSelectedChilds2 already selected. The
                // AddStoryChildListEvent handler sends the answer with this id.
                getStudentsId = Integer.parseInt(str.split("/")[0]);
                Intent addIntent = new Intent(getContext(), MomentAddStudentListActivity.class);
                addIntent.putExtra("classObject", classObject);
                addIntent.putExtra("mSelectedChilds", (Serializable) mSelectedChilds2);
                addIntent.putExtra("isStory", true);
                startActivity(addIntent);
            } else if (url.contains("getTags")) {
                String str = url.split("//")[1];
                getTagId = Integer.parseInt(str.split("/")[0]);
                // The listener stores the new selection, and addTag replies at once with the
                // flattened tag ids.
                SelectTagDialog selectTagDialog = new SelectTagDialog(getContext(), mClassId, R.style.MyDialog);
                selectTagDialog.showSelectDialog(mSelectedTags, new SelectTagDialog.SelectedTagListener() {
                    @Override
                    public void selectedTags(Map<String, List<Tag>> selectedTags) {
                        mSelectedTags = selectedTags;
                        addTag();
                    }
                });
            } else if (url.contains("getSkills")) {
                String str = url.split("//")[1];
                // Opens MomentEditActivity on its skill tab with no moment, passing the current
                // story children and the previous skills and ratings. The AddMomentSkillEvent
                // handler replies with this id.
                getSkillsId = Integer.parseInt(str.split("/")[0]);
                Moment moment = new Moment();
                moment.momentCaption = "H5";
                Intent editIntent = new Intent(getContext(), MomentEditActivity.class);
                editIntent.putExtra("moment", (Moment) null);
                editIntent.putExtra("class", classForMenu);
                editIntent.putExtra("index", MomentEditActivity.INDEX_SKILL);
                editIntent.putExtra("isStory", true);
                editIntent.putExtra("mSelectedChilds", (Serializable) mSelectedChilds2);
                editIntent.putExtra("skillObjects", (Serializable) skillObjects);
                editIntent.putExtra("mRequestRatings", (Serializable) mRequestRatings);
                startActivity(editIntent);
            } else if (url.contains("getFilter")) {
                String str = url.split("//")[1];
                // FilterDo replies right away with the current filter state.
                fliterId = Integer.parseInt(str.split("/")[0]);
                FilterDo();
            } else if (url.contains("getClass")) {
                String str = url.split("//")[1];
                int callbackId = Integer.parseInt(str.split("/")[0]);
                // This local ClassObject hides the classObject field inside the branch; only
                // mClassId is sent.
                ClassObject classObject = new ClassObject();
                classObject.classId = mClassId;
                String str1 = "{bridgeName:'getClass',data:" + new Gson().toJson(classObject) + ",callbackId:" + callbackId + "}";
                mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.i("Info", "value:" + value);
                    }
                }, str1);
            } else if (url.contains("getMode")) {
                String str = url.split("//")[1];
                int callbackId = Integer.parseInt(str.split("/")[0]);
                // The mode is always the fixed string add, sent as a quoted literal rather than
                // through Gson.
                String str1 = "{bridgeName:'getMode',data:'add',callbackId:" + callbackId + "}";
                mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.i("Info", "value:" + value);
                    }
                }, str1);
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i("", "url:" + url + " onPageStarted  target:" + getUrl());
            timer.put(url, System.currentTimeMillis());
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The duration is logged only if onPageStarted recorded the same URL.
            if (timer.get(url) != null) {
                long overTime = System.currentTimeMillis() - timer.get(url);
                Log.i("", "  page url:" + url + "  used time:" + overTime);
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

    };

    @Override
    @Nullable
    protected WebViewClient getWebViewClient() {
        return this.mWebViewClient;
    }

    private boolean isAppPage(WebView view) {
        String current = view.getUrl();
        String base = getUrl();
        if (current == null || base == null) {
            return false;
        }
        return current.startsWith(base.substring(0, base.lastIndexOf('/') + 1));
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
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            try {
                String msg = new String(URLDecoder.decode(message, "utf-8"));
                ToastUtils.showToast(getContext(), msg);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            result.confirm();
            return true;
        }
    };

    @Override
    @Nullable
    protected WebChromeClient getWebChromeClient() {
        return mWebChromeClient;
    }

    @OnClick({R.id.img_voice, R.id.btn_send, R.id.btn_end_record, R.id.btn_play_record, R.id.webview, R.id.btn_post_record})
    public void btnOnClick(View view) {
        // The keyboard is hidden first for every handled view, including the send button.
        KeyboardUtils.hideSoftKeyboard(getContext(), mMessageEditText);
        switch (view.getId()) {
            case R.id.img_voice:
                startRecord();
                break;
            case R.id.btn_send:
                // Sends the typed text with the id stored by the latest getComment. The comment
                // bars are hidden only once the page's callback runs.
                Comment comment = new Comment();
                comment.text = mMessageEditText.getText().toString();
                String str1 = "{bridgeName:'getComment',data:" + new Gson().toJson(comment) + ",callbackId:" + CommentId + "}";
                mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.i("Info", "value:" + value);
                        mRecordCommentLayout.setVisibility(View.GONE);
                        mTextCommentLayout.setVisibility(View.GONE);
                    }
                }, str1);
                // The input is cleared right after the call is queued, without waiting for the
                // page's answer.
                mMessageEditText.setText("");
                mMediaPath = null;
                inputManager.hideSoftInputFromWindow(mMessageEditText.getWindowToken(), 0);
                break;
            case R.id.btn_end_record:
                endRecord();
                break;
            case R.id.btn_play_record:
                playRecord(view);
                break;
            case R.id.btn_post_record:
                postRecordFile();
                break;
            // A tap on the web container dismisses both comment bars.
            case R.id.webview:
                mRecordCommentLayout.setVisibility(View.GONE);
                mTextCommentLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Shows the recording bar with its end button and turns the start button into a delete button.
     * It then starts a new .m4a file named after the current time in milliseconds, plus a ticker
     * that posts to mHandler every 1000 ms, starting after 1000 ms.
     */
    private void startRecord() {
        mRecordCommentLayout.setVisibility(View.VISIBLE);
        mTextCommentLayout.setVisibility(View.GONE);
        mEndRecord.setVisibility(View.VISIBLE);
        mPostRecord.setVisibility(View.GONE);
        mStartRecord.setBackgroundResource(R.mipmap.ic_media_delete);
        mStartRecord.setEnabled(true);
        // While recording is running, delete cancels the ticker and stops the recorder before
        // removing the file.
        mStartRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTimer.cancel();
                mMediaHelper.stopRecord();
                deleteRecord();
            }
        });
        mPlayRecord.setVisibility(View.GONE);

        if (mMediaHelper == null) {
            // MediaHelper is fetched once and kept for playback and for stopping.
            mMediaHelper = MediaHelper.getInstance(getContext());
        }
        mMediaHelper.startRecord(getRecordFileName("" + System.currentTimeMillis()));
        mTimer = new Timer();
        // The counter and label restart at 00:00 for each new recording.
        num = 0;
        mTvRecordingTime.setText(FORMAT_RECORDING_TIME);
        mTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // The Timer runs on its own thread, so it only posts a message and lets mHandler
                // update the label.
                mHandler.sendEmptyMessage(1);
            }
        }, 1000, 1000);
    }

    /**
     * Toggles playback of the current recording. Pausing stops the ticker and saves the position,
     * and playing passes mLastPosition so a paused clip resumes where it stopped.
     */
    private void playRecord(View view) {
        if (mMediaHelper.isPlaying()) {
            mMediaHelper.pause();
            mTimer.cancel();
            mLastPosition = mMediaHelper.getCurrentPosition();
            view.setBackgroundResource(R.mipmap.ic_media_play);
        } else {
            mMediaHelper.play(mediaFilePullPath, mLastPosition, new MediaHelper.PlayEventListener() {
                @Override
                public void onLoading() {

                }

                @Override
                public void onStartPlay() {
                    // A new ticker starts only once playback has actually begun.
                    mTimer = new Timer();
                    mTimer.scheduleAtFixedRate(new TimerTask() {
                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(1);
                        }
                    }, 1000, 1000);
                }

                @Override
                public void onPlayCompletion() {
                    // At the end of the clip, the position and label reset so the next play starts
                    // from 0.
                    mTimer.cancel();
                    view.setBackgroundResource(R.mipmap.ic_media_play);
                    mLastPosition = 0;
                    mTvRecordingTime.setText(FORMAT_RECORDING_TIME);
                }

                @Override
                public void onPlayError() {

                }

                @Override
                public void onBeginCountDown() {

                }

            });
            // The counter restarts only when playback starts from the beginning; after a pause it
            // carries on from the paused value.
            if (mLastPosition == 0) {
                num = 0;
                mTvRecordingTime.setText(FORMAT_RECORDING_TIME);
            }
            view.setBackgroundResource(R.mipmap.ic_media_pause);
        }
    }


    /**
     * Label shown before the first tick and after any reset.
     */
    private String FORMAT_RECORDING_TIME = "00:00";
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            num++;
            if (num < 10) {
                mTvRecordingTime.setText("00:" + "0" + (num));
            } else if (num < 60) {
                mTvRecordingTime.setText("00:" + (num));
            } else {
                int m = num / 60;
                int s = num % 60;
                if (m == 5) {
                    endRecord();
                } else {
                    if (s < 10) {
                        mTvRecordingTime.setText("0" + m + ":" + "0" + s);
                    } else {
                        mTvRecordingTime.setText("0" + m + ":" + s);
                    }
                }
            }
        }
    };

    /**
     * Stops the ticker and the recorder, then switches the bar to its post and play buttons. The
     * start button becomes a delete that only removes the file, because the recorder has already
     * stopped.
     */
    private void endRecord() {
        mTimer.cancel();
        mMediaHelper.stopRecord();
        mEndRecord.setVisibility(View.GONE);
        mPostRecord.setVisibility(View.VISIBLE);
        mStartRecord.setBackgroundResource(R.mipmap.ic_media_delete);
        mPlayRecord.setVisibility(View.VISIBLE);
        mStartRecord.setEnabled(true);
        mStartRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteRecord();
            }
        });
    }

    /**
     * Resets the counter and label, swaps back to the text bar and deletes the file at
     * mediaFilePullPath.
     */
    private void deleteRecord() {
        num = 0;
        mTvRecordingTime.setText(FORMAT_RECORDING_TIME);
        mRecordCommentLayout.setVisibility(View.GONE);
        mTextCommentLayout.setVisibility(View.VISIBLE);
        File file = new File(mediaFilePullPath);
        file.delete();
    }

    /**
     * Creates the record cache directory if needed, then an empty name.m4a file, and stores its
     * path in mediaFilePullPath; for example, name 42 gives <record dir>/42.m4a. If that fails, a
     * temp file in the default temp directory is used instead. If both fail, the previous value of
     * mediaFilePullPath is returned.
     */
    private String getRecordFileName(String name) {
        File recordPath = new File(CFConstant.RECORD_FULL_CACHE_PATH);
        if (!recordPath.exists()) {
            recordPath.mkdirs();
        }
        final String fileName = name;
        String fullPath = recordPath.getAbsolutePath() + "/" + fileName + ".m4a";
        try {
            File file = new File(fullPath);
            file.createNewFile();
            mediaFilePullPath = file.getAbsolutePath();
        } catch (Exception e1) {
            e1.printStackTrace();
            File file = null;
            try {
                file = File.createTempFile(fileName, ".m4a");
                mediaFilePullPath = file.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return mediaFilePullPath;
    }

    /**
     * With no network this only shows a toast. Otherwise it swaps back to the text bar, shows the
     * loading dialog and uploads the recording. On COMPLETED it builds the audio URL, sends it as
     * the comment's audio with CommentId and clears the input. Every state change is logged.
     */
    private void postRecordFile() {
        if (PhoneUtils.hasNetWork(getContext())) {
            mRecordCommentLayout.setVisibility(View.GONE);
            mTextCommentLayout.setVisibility(View.VISIBLE);
            showLoadingDialog();
            try {
                AwsUploadUtils.uploadRecord(getContext(), mediaFilePullPath, new TransferListener() {
                    @Override
                    public void onStateChanged(int id, TransferState state) {
                        if (state == TransferState.COMPLETED) {
                            dismissLoadingDialog();
                            // The URL is rebuilt from the uploaded file's name rather than read
                            // from the transfer.
                            mMediaPath = AwsUploadUtils.getUrl(getContext(), AwsUploadUtils.getAudioFileName(getContext(), new File(mediaFilePullPath).getName()));
                            Comment comment = new Comment();
                            comment.audio = mMediaPath;
                            String str1 = "{bridgeName:'getComment',data:" + new Gson().toJson(comment) + ",callbackId:" + CommentId + "}";
                            mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    Log.i("Info", "value:" + value);
                                    mRecordCommentLayout.setVisibility(View.GONE);
                                    mTextCommentLayout.setVisibility(View.GONE);
                                }
                            }, str1);
                            mMessageEditText.setText("");
                            mMediaPath = null;
                        }
                        LogUtils.e(state.name());
                    }

                    @Override
                    public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

                    }

                    @Override
                    public void onError(int id, Exception ex) {
                        // A transfer error ends in the shared failure path, which also closes the
                        // loading dialog.
                        networkRequestFailed(getContext().getString(R.string.str_net_not_connect));
                        LogUtils.e(ex, "error");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            networkRequestFailed(getContext().getString(R.string.str_net_not_connect));
        }
    }

    /**
     * Opens the recorder only when external storage is mounted; otherwise it shows an error toast.
     */
    private void takeVideo() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            resolutionMode = 3;
            ratioMode = 2;
            videoQuality = VideoQuality.SSD;
            AliyunSnapVideoParam recordParam = new AliyunSnapVideoParam.Builder()
                    .setResulutionMode(resolutionMode)
                    .setRatioMode(ratioMode)
                    .setRecordMode(2)
                    .setFilterList(null)
                    .setBeautyLevel(80)
                    .setBeautyStatus(true)
                    .setCameraType(CameraType.BACK)
                    .setFlashType(FlashType.AUTO)
                    .setNeedClip(true)
                    .setMaxDuration(600000)
                    .setMinDuration(1000)
                    .setVideQuality(videoQuality)
                    .setGop(5)
                    .setVideoBitrate(3000)
                    .setMinVideoDuration(4000)
                    .setMaxVideoDuration(29000)
                    .setMinCropDuration(3000)
                    .setFrameRate(25)
                    .setCropMode(ScaleMode.PS)
                    .setSortMode(1)
                    .build();
            VideoRecorderActivity2.startRecordForResult(getActivity(), REQUEST_RECORD, recordParam);
        } else {
            ToastUtils.showToast(getContext(), R.string.str_sd_error);
        }
    }

    /**
     * Launches TakeCameraActivity with an empty selection list; the result arrives in
     * onActivityResult under TAKE_PHOTO.
     */
    private void takePhoto() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent it = new Intent(getActivity(), TakeCameraActivity.class);
            ArrayList<LocalImageHelper.LocalFile> files = new ArrayList<>();
            it.putExtra("mSelectedFiles", files);
            startActivityForResult(it, TAKE_PHOTO);
        } else {
            ToastUtils.showToast(getContext(), R.string.str_sd_error);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful TAKE_PHOTO result that holds at least one file. Each photo
        // goes through createThumbnailwithSize with size 900 and gets a thumbnail, and its
        // expected S3 URLs are appended with a trailing comma before any upload starts. For two
        // photos, pictureURLs becomes url1,url2, with the last comma kept.
        if (resultCode == Activity.RESULT_OK && requestCode == TAKE_PHOTO) {
            List<LocalImageHelper.LocalFile> files = (List<LocalImageHelper.LocalFile>) data.getSerializableExtra("files");
            if (files != null && files.size() > 0) {
                showLoadingDialog(getString(R.string.loading));
                Picture picture = new Picture();
                picture.pictureThumbnailURLs = "";
                picture.pictureURLs = "";
                for (LocalImageHelper.LocalFile file : files) {
                    file.originalPath = BitmapUtils.createThumbnailwithSize(file.originalPath, CFConstant.IMAGE_FULL_CACHE_PATH, 900);
                    file.thumbnailPath = BitmapUtils.createThumbnail(file.originalPath, CFConstant.IMAGE_FULL_CACHE_PATH);
                    // Only files of type 0 or -1 add URLs to the lists.
                    if (file.type == 0 || file.type == -1) {
                        picture.pictureURLs = picture.pictureURLs + AwsUploadUtils.getUrl(getContext(), AwsUploadUtils.getImageFileName(getContext(), new File(file.originalPath).getName())) + ",";
                        picture.pictureThumbnailURLs = picture.pictureThumbnailURLs + AwsUploadUtils.getUrl(getContext(), AwsUploadUtils.getThumbnailImageFileName(getContext(), new File(file.thumbnailPath).getName())) + ",";
                    }
                }
                // uploadResource uploads the files and, once all are done, UploadStatus replies
                // under takePhoto.
                uploadResource(files, picture, "takePhoto");
            }
        }
    }

    /**
     * selection is the popup index (0 for photos, 1 for videos). Type 0 results are processed like
     * camera photos; any other type is treated as video. Only the first item's file and preview
     * names form the video URLs, although uploadResource processes every file in the list.
     */
    private void selectPhoto(final int selection) {
        SelectMediaDialog selectMediaDialog = new SelectMediaDialog(getContext(), R.style.MyDialog);
        selectMediaDialog.show(selection, 9, new SelectMediaDialog.SelectListener() {
            @Override
            public void selectedFile(int type, List<LocalImageHelper.LocalFile> list) {
                if (list != null && list.size() > 0) {
                    showLoadingDialog(getString(R.string.loading));
                    Picture picture = new Picture();
                    if (type == 0) {
                        picture.pictureURLs = "";
                        picture.pictureThumbnailURLs = "";
                        for (LocalImageHelper.LocalFile file : list) {
                            file.originalPath = BitmapUtils.createThumbnailwithSize(file.originalPath, CFConstant.IMAGE_FULL_CACHE_PATH, 900);
                            file.thumbnailPath = BitmapUtils.createThumbnail(file.originalPath, CFConstant.IMAGE_FULL_CACHE_PATH);
                            if (file.type == 0 || file.type == -1) {
                                picture.pictureURLs = picture.pictureURLs + AwsUploadUtils.getUrl(getContext(), AwsUploadUtils.getImageFileName(getContext(), new File(file.originalPath).getName())) + ",";
                                picture.pictureThumbnailURLs = picture.pictureThumbnailURLs + AwsUploadUtils.getUrl(getContext(), AwsUploadUtils.getThumbnailImageFileName(getContext(), new File(file.thumbnailPath).getName())) + ",";
                            }
                        }
                    } else {
                        for (LocalImageHelper.LocalFile file : list) {
                            if (file.type == 1) {
                                // For videos, the preview image becomes the thumbnail that gets
                                // uploaded.
                                file.thumbnailPath = file.previewPath;
                            }
                        }
                        picture.videoURL = "";
                        picture.videoThumbnailURL = "";
                        picture.videoURL = AwsUploadUtils.getUrl(getContext(), AwsUploadUtils.getVideoFileName(getContext(), new File(list.get(0).getOriginalPath()).getName()));
                        picture.videoThumbnailURL = AwsUploadUtils.getUrl(getContext(), AwsUploadUtils.getVideoThumbnailImageFileName(getContext(), new File(list.get(0).getPreviewPath()).getName()));
                    }
                    uploadResource(list, picture, "getPicture");
                }
            }
        });
    }

    /**
     * Flattens the selected tag map into tag objectIDs and replies with the stored getTags id;
     * with no selection, nothing is sent. For example, groups {a:[t1,t2], b:[t3]} send the three
     * ids in the map's iteration order.
     */
    private void addTag() {
        if (mSelectedTags != null) {
            Set<String> keySet = mSelectedTags.keySet();
            List<Tag> selectedTags = new ArrayList<>();
            for (String key : keySet) {
                List<Tag> tags = mSelectedTags.get(key);
                selectedTags.addAll(tags);
            }
            List<String> ids = new ArrayList<>();
            for (int i = 0; i < selectedTags.size(); i++) {
                ids.add(selectedTags.get(i).objectID);
            }
            String str1 = "{bridgeName:'getTags',data:" + new Gson().toJson(ids) + ",callbackId:" + getTagId + "}";
            mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Log.i("Info", "value:" + value);
                }
            }, str1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddStoryChildListEvent childListEvent) {
        if (childListEvent.childObjects != null) {
            mSelectedChilds2 = childListEvent.childObjects;
            List<String> ids = new ArrayList<>();
            for (int i = 0; i < mSelectedChilds2.size(); i++) {
                ids.add(mSelectedChilds2.get(i).childID);
            }
            String str1 = "{bridgeName:'getStudents',data:" + new Gson().toJson(ids) + ",callbackId:" + getStudentsId + "}";
            mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Log.i("Info", "value:" + value);
                }
            }, str1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddMomentSkillEvent childListEvent) {
        if (childListEvent.skillObjects != null && childListEvent.mRequestRatings != null) {
            this.skillObjects = childListEvent.skillObjects;
            this.mRequestRatings = childListEvent.mRequestRatings;
            Set<String> strings = childListEvent.mRequestRatings.keySet();
            List<RatingGuideEntry> guideEntries = new ArrayList<>();
            for (String str : strings) {
                List<RatingGuideEntry> entries = childListEvent.mRequestRatings.get(str);
                guideEntries.addAll(entries);
            }
            String str1 = "{bridgeName:'getSkills',data:" + new Gson().toJson(guideEntries) + ",callbackId:" + getSkillsId + "}";
            mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Log.i("Info", "value:" + value);
                }
            }, str1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StroyChildListEvent childListEvent) {
        // The loaded-version list is cleared even when the event is ignored below. Only events
        // with isStory set change the selection and the label, and then the page reloads.
        mLoadedMomentVersions.clear();
        if (childListEvent.childObjects != null) {
            if (childListEvent.isStory) {
                mSelectedChilds1 = childListEvent.childObjects;
                if (mSelectedChilds1.size() == 1) {
                    String showName;
                    Locale locale = getResources().getConfiguration().locale;
                    // An English or US locale shows only the first name; any other locale shows
                    // the last name, a space, then the first name.
                    if (locale.equals(Locale.ENGLISH) || locale.equals(Locale.US)) {
                        showName = mSelectedChilds1.get(0).fam_member.firstName;
                    } else {
                        showName = mSelectedChilds1.get(0).fam_member.lastName + " "
                                + mSelectedChilds1.get(0).fam_member.firstName;
                    }
                    mSelectStuName.setText(StringUtils.decodeEmojiString(showName));
                } else {
                    // With several children, or none, the label comes from the stored classTeam.
                    // If that equals the all-students string, the class label is shown instead.
                    String classTeam = SpHandler.getInstance(getContext()).getString("classTeam");
                    if (classTeam.equals(getContext().getString(R.string.str_student_all))) {
                        mSelectStuName.setText(getString(R.string.str_moment_class));
                    } else {
                        mSelectStuName.setText(StringUtils.decodeEmojiString(classTeam));
                    }
                }
                // Reloads so the page fetches moments for the new selection.
                mAgentWeb.getWebCreator().getWebView().reload();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebRefreshEvent childListEvent) {
        // Only records the flag; the reload happens in onResume.
        if (childListEvent != null) {
            refresh = childListEvent.isRefresh;
        }
    }

    /**
     * Builds a Filter from the fields set by MyFilterListener and by the toolbar picker, then
     * replies with fliterId. childId is set only when exactly one child is picked; otherwise it
     * stays null and Gson leaves it out of the payload.
     */
    public void FilterDo() {
        Filter filter = new Filter();
        filter.classId = mClassId;
        if (mSelectedChilds1 != null && mSelectedChilds1.size() == 1) {
            List<String> ids = new ArrayList<>();
            for (int i = 0; i < mSelectedChilds1.size(); i++) {
                ids.add(mSelectedChilds1.get(i).childID);
            }
            filter.childId = ids;
        }
        // Dates go through DateUtils.getFullDate. When only one end was chosen, filter() has
        // already filled in the other.
        filter.endDate = DateUtils.getFullDate(mEndDate);
        filter.isDraft = mIsDraftStr;
        filter.creator = mCreator;
        filter.isOnlyMe = mOnlyMe;
        filter.isRated = mIsRatedStr;
        filter.isShared = mIsSharedStr;
        filter.LoadedMoment = mLoadedMomentVersions;
        filter.startDate = DateUtils.getFullDate(mStartDate);
        // Each grouped map is flattened into a single id array; for example, {g1:[a,b], g2:[c]}
        // becomes [a,b,c] in the map's iteration order.
        if (mSelectedTagIds != null) {
            List<String> tagIdSrr = new ArrayList<>();
            Set<String> tagKeySet = mSelectedTagIds.keySet();
            for (String str : tagKeySet) {
                List<String> tagIdList = mSelectedTagIds.get(str);
                tagIdSrr.addAll(tagIdList);
            }
            filter.tagIdArray = tagIdSrr;
        }
        if (mSelectedSkillIds != null) {
            List<String> skillIdSrr = new ArrayList<>();
            Set<String> skillKeySet = mSelectedSkillIds.keySet();
            for (String str : skillKeySet) {
                List<String> skillIdList = mSelectedSkillIds.get(str);
                skillIdSrr.addAll(skillIdList);
            }
            filter.skillIdArray = skillIdSrr;
        }
        filter.RatingPeriodId = mRatingPeriodId;
        String str2 = "{bridgeName:'getFilter',data:" + new Gson().toJson(filter) + ",callbackId:" + fliterId + "}";
        mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                Log.i("Info", "value:" + value);
            }
        }, str2);
    }

    /**
     * Starts one transfer for each part of each file. Type 0 images upload a thumbnail and a
     * resized original. Type 1 videos upload a thumbnail and the video, except that a path already
     * containing http is marked done at once. Type -1 items are never uploaded; their previewPath
     * and originalPath serve as the remote URLs. Each finished part calls addCurrentState and then
     * UploadStatus.
     */
    private void uploadResource(List<LocalImageHelper.LocalFile> files, Picture picture, String string) {
        for (LocalImageHelper.LocalFile file : files) {
            file.recycleCurrentState();
            if (file.type == 0) {
                file.thumbnailPath = BitmapUtils.createThumbnail(file.originalPath, CFConstant.IMAGE_FULL_CACHE_PATH);
                file.originalPath = BitmapUtils.createThumbnailwithSize(file.originalPath, CFConstant.IMAGE_FULL_CACHE_PATH, 900);
                // previewPath is set to a file Uri for the new thumbnail.
                file.previewPath = ChildConfigUtils.getFileUri(getActivity(), file.thumbnailPath).toString();
                if (!TextUtils.isEmpty(file.thumbnailPath)) {
                    try {
                        AwsUploadUtils.uploadPicture(getContext(), file.thumbnailPath, true, new TransferListener() {
                            @Override
                            public void onStateChanged(int id, TransferState state) {
                                if (state == TransferState.COMPLETED) {
                                    LogUtils.e(AwsUploadUtils.getUrl(getContext(), AwsUploadUtils.getThumbnailImageFileName(getContext(), new File(file.thumbnailPath).getName())));
                                    file.awsThumbnailPath = AwsUploadUtils.getUrl(getContext(), AwsUploadUtils.getThumbnailImageFileName(getContext(), new File(file.thumbnailPath).getName()));
                                    file.addCurrentState();
                                    UploadStatus(files, picture, string);
                                }
                            }

                            @Override
                            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                            }

                            @Override
                            public void onError(int id, Exception ex) {
                                // A failed part ends the whole batch: toast, close the dialog,
                                // cancel the uploads.
                                networkRequestFailed(getContext().getString(R.string.str_net_not_connect));
                                LogUtils.e(ex, "error");
                                AwsUploadUtils.cancelUpload(getContext());
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(file.originalPath)) {
                    try {
                        AwsUploadUtils.uploadPicture(getContext(), file.originalPath, false, new TransferListener() {
                            @Override
                            public void onStateChanged(int id, TransferState state) {
                                if (state == TransferState.COMPLETED) {
                                    LogUtils.e(AwsUploadUtils.getUrl(getContext(), AwsUploadUtils.getImageFileName(getContext(), new File(file.originalPath).getName())));
                                    file.awsOriginalPath = AwsUploadUtils.getUrl(getContext(), AwsUploadUtils.getImageFileName(getContext(), new File(file.originalPath).getName()));
                                    file.addCurrentState();
                                    UploadStatus(files, picture, string);
                                }
                            }

                            @Override
                            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                            }

                            @Override
                            public void onError(int id, Exception ex) {
                                networkRequestFailed(getContext().getString(R.string.str_net_not_connect));
                                LogUtils.e(ex, "error");
                                AwsUploadUtils.cancelUpload(getContext());
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (file.type == 1) {
                if (!TextUtils.isEmpty(file.thumbnailPath)) {
                    // Thumbnails that are already remote are not uploaded again; the path is
                    // reused as the remote URL and the part is counted as done.
                    if (!(file.thumbnailPath.contains("http") || file.thumbnailPath.contains("https"))) {
                        AwsUploadUtils.uploadVideoPicture(getContext(), file.thumbnailPath, true, new TransferListener() {
                            @Override
                            public void onStateChanged(int id, TransferState state) {
                                if (state == TransferState.COMPLETED) {
                                    LogUtils.i(AwsUtils.getS3ResultBaseUrl() + AwsUploadUtils.getVideoThumbnailImageFileName(getContext(), new File(file.thumbnailPath).getName()));
                                    file.awsThumbnailPath = AwsUploadUtils.getUrl(getContext(), AwsUploadUtils.getVideoThumbnailImageFileName(getContext(), new File(file.thumbnailPath).getName()));
                                    file.addCurrentState();
                                    UploadStatus(files, picture, string);
                                }
                            }

                            @Override
                            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                            }

                            @Override
                            public void onError(int id, Exception ex) {
                                networkRequestFailed(getContext().getString(R.string.str_net_not_connect));
                                LogUtils.e(ex, "error");
                                AwsUploadUtils.cancelUpload(getContext());
                            }
                        });
                    } else {
                        file.awsThumbnailPath = file.thumbnailPath;
                        file.addCurrentState();
                        UploadStatus(files, picture, string);
                    }
                }
                if (!TextUtils.isEmpty(file.originalPath)) {
                    // A video whose path is already remote is handled the same way: no transfer,
                    // and the path becomes awsOriginalPath.
                    if (!(file.originalPath.contains("http") || file.originalPath.contains("https"))) {
                        try {
                            AwsUploadUtils.uploadVideo(getContext(), file.originalPath, new TransferListener() {
                                @Override
                                public void onStateChanged(int id, TransferState state) {
                                    if (state == TransferState.COMPLETED) {
                                        file.awsOriginalPath = AwsUploadUtils.getUrl(getContext(), AwsUploadUtils.getVideoFileName(getContext(), new File(file.originalPath).getName()));
                                        file.addCurrentState();
                                        UploadStatus(files, picture, string);
                                    }
                                }

                                @Override
                                public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                                }

                                @Override
                                public void onError(int id, Exception ex) {
                                    networkRequestFailed(getContext().getString(R.string.str_net_not_connect));
                                    LogUtils.e(ex, "error");
                                    AwsUploadUtils.cancelUpload(getContext());
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        file.awsOriginalPath = file.originalPath;
                        file.addCurrentState();
                        UploadStatus(files, picture, string);
                    }
                }
            } else if (file.type == -1) {
                // Type -1 files count as done without any transfer, with one status check per
                // part.
                if (!TextUtils.isEmpty(file.previewPath)) {
                    file.awsThumbnailPath = file.previewPath;
                    file.addCurrentState();
                    UploadStatus(files, picture, string);
                }
                if (!TextUtils.isEmpty(file.originalPath)) {
                    file.awsOriginalPath = file.originalPath;
                    file.addCurrentState();
                    UploadStatus(files, picture, string);
                }
            }
        }
    }

    /**
     * Synchronized because several transfer callbacks call it as parts finish. It scans the files
     * and stops at the first one not finished. When all are finished, the origin string picks the
     * reply: takeVideo with getVideoId, getPicture with getPicId, and anything else as takePhoto
     * with takePhotoId. The loading dialog closes in the page's callback.
     */
    synchronized private void UploadStatus(List<LocalImageHelper.LocalFile> files, Picture
            picture, String string) {
        boolean isUpload = true;
        for (LocalImageHelper.LocalFile file : files) {
            if (!file.isFinishUpload()) {
                LogUtils.e("---------------" + file.getCurrentState());
                isUpload = false;
                break;
            }
        }
        if (isUpload) {
            if (string.equals("takeVideo")) {
                String str1 = "{bridgeName:'takeVideo',data:" + new Gson().toJson(picture) + ",callbackId:" + getVideoId + "}";
                mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.i("Info", "value:" + value);
                        dismissLoadingDialog();
                    }
                }, str1);
            } else if (string.equals("getPicture")) {
                String str1 = "{bridgeName:'getPicture',data:" + new Gson().toJson(picture) + ",callbackId:" + getPicId + "}";
                mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.i("Info", "value:" + value);
                        dismissLoadingDialog();
                    }
                }, str1);
            } else {
                String str1 = "{bridgeName:'takePhoto',data:" + new Gson().toJson(picture) + ",callbackId:" + takePhotoId + "}";
                mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.i("Info", "value:" + value);
                        dismissLoadingDialog();
                    }
                }, str1);
            }
        }
    }

    /**
     * Handles the take_video broadcast registered in onViewCreated. It reads output_path, renders
     * a thumbnail frame from the video, saves it, then makes a smaller thumbnail from it. It then
     * builds the expected video and thumbnail URLs and uploads a single type 1 file under
     * takeVideo.
     */
    class LocalReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String path = intent.getStringExtra("output_path");
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, 2);
            String videoThumbPath = BitmapUtils.saveBitmap2Local(bitmap, CFConstant.IMAGE_FULL_CACHE_PATH);
            LocalImageHelper.LocalFile file = new LocalImageHelper.LocalFile(path, null, 1);
            file.thumbnailPath = BitmapUtils.createThumbnail(videoThumbPath, CFConstant.IMAGE_FULL_CACHE_PATH);
            showLoadingDialog(getString(R.string.loading));
            Picture picture = new Picture();
            picture.videoThumbnailURL = "";
            picture.videoURL = "";
            picture.videoURL = AwsUploadUtils.getUrl(getContext(), AwsUploadUtils.getVideoFileName(getContext(), new File(path).getName()));
            picture.videoThumbnailURL = AwsUploadUtils.getUrl(getContext(), AwsUploadUtils.getVideoThumbnailImageFileName(getContext(), new File(file.thumbnailPath).getName()));
            List<LocalImageHelper.LocalFile> list = new ArrayList<>();
            list.add(file);
            uploadResource(list, picture, "takeVideo");
        }
    }

    /**
     * Gson payload for getComment replies. The send button fills text and the audio upload fills
     * audio; the other field stays null, and Gson omits it.
     */
    public class Comment {
        public String text;
        public String audio;
    }

    /**
     * Gson payload for media replies. Photo flows fill the comma-terminated URL lists and video
     * flows the single video fields.
     */
    public class Picture {
        public String videoURL;
        public String videoThumbnailURL;
        public String pictureURLs;
        public String pictureThumbnailURLs;
    }

    /**
     * Sent with no URL set in reply to takeAudio.
     */
    public class Audio {
        public String audioAnnotationURL;
    }

    /**
     * The field names are the JSON keys the page reads, so renaming a field changes the reply.
     */
    public class getUser {
        public String token;
        public String first_name;
        public String last_name;
        public String costomer_id;
        public String user_id;
        public String language;
        public String vipedms;
        public String host;
    }

    /**
     * device is always android, and type is pad or phone.
     */
    public class Device {
        public String device;
        public String type;
    }

    /**
     * The field names, mixed case included, become the JSON keys of the getFilter reply.
     */
    public class Filter {
        public String classId;
        public List<String> childId;
        public String endDate;
        public String creator;
        public String isOnlyMe;
        public String isDraft;
        public String isShared;
        public String isRated;
        public List<String> LoadedMoment;
        public String startDate;
        public List<String> tagIdArray;
        public List<String> skillIdArray;
        public String RatingPeriodId;
    }

    /**
     * Carries only the class id for the getClass reply.
     */
    public class ClassObject {
        public String classId;
    }

    /**
     * Receives the filter dialog's result, turns it into the fields FilterDo reads and a summary
     * in the filter bar.
     */
    private class MyFilterListener implements MomentFilterDialog.FilterListener {
        @Override
        public void filter(String onlyMe, String creator, String isDraft, String isShared, String isRated, Date startDate, Date endDate, Map<String, List<String>> skillMaps, Map<String, List<String>> tagMaps, String ratingPeriodId) {
            mLoadedMomentVersions.clear();
            mIsDraftStr = isDraft;
            mOnlyMe = onlyMe;
            mCreator = creator;
            mIsSharedStr = isShared;
            mIsRatedStr = isRated;
            mSelectedSkillIds = skillMaps;
            mSelectedTagIds = tagMaps;
            mStartDate = startDate;
            mEndDate = endDate;
            mRatingPeriodId = ratingPeriodId;
            int language = SpHandler.getInstance(getContext()).getInteger("language", -1);
            StringBuilder filterByBuilder = new StringBuilder(getString(R.string.str_dialog_moment_filter_by) + " ");
            // isRated adds one label for yes and the other for any other non-empty value. isShared
            // and isDraft add nothing for values other than yes or no.
            if (!TextUtils.isEmpty(mIsRatedStr)) {
                if (mIsRatedStr.equalsIgnoreCase("yes")) {
                    filterByBuilder.append(language == 0 ? "Rated, " : "已评分, ");
                } else {
                    filterByBuilder.append(language == 0 ? "Not Rated, " : "未评分, ");
                }
            }
            if (!TextUtils.isEmpty(mIsSharedStr)) {
                if (mIsSharedStr.equalsIgnoreCase("yes")) {
                    filterByBuilder.append(language == 0 ? "Shared, " : "已分享, ");
                } else if (mIsSharedStr.equalsIgnoreCase("no")) {
                    filterByBuilder.append(language == 0 ? "Not Shared, " : "未分享, ");
                }
            }
            if (!TextUtils.isEmpty(mIsDraftStr)) {
                if (mIsDraftStr.equalsIgnoreCase("yes")) {
                    filterByBuilder.append(language == 0 ? "Draft, " : "草稿, ");
                } else if (mIsDraftStr.equalsIgnoreCase("no")) {
                    filterByBuilder.append(language == 0 ? "Not Draft, " : "非草稿, ");
                }
            }
            if (!TextUtils.isEmpty(mCreator)) {
                if (mCreator.equalsIgnoreCase("teacher")) {
                    filterByBuilder.append(language == 0 ? "Teacher, " : "教师, ");
                } else if (mCreator.equalsIgnoreCase("parent")) {
                    filterByBuilder.append(language == 0 ? "Parent, " : "家长, ");
                }
            }
            // Any non-empty onlyMe value adds the My Moments label.
            if (!TextUtils.isEmpty(mOnlyMe)) {
                filterByBuilder.append(language == 0 ? "My Moments, " : "我的记录, ");
            }
            if (mStartDate != null) {
                filterByBuilder.append(DateUtils.getMomentFilterDateIsUS(mStartDate, language == 0));
                if (mEndDate != null) {
                    filterByBuilder.append(" - " + DateUtils.getMomentFilterDateIsUS(mEndDate, language == 0) + ", ");
                } else {
                    // When only one end of the date range is chosen, the other end is derived with
                    // a fixed 86399000 ms offset. Both dates are then set for the summary and for
                    // FilterDo.
                    mEndDate = new Date(mStartDate.getTime() + 86399000L);
                    filterByBuilder.append(" - " + DateUtils.getMomentFilterDateIsUS(mEndDate, language == 0) + ", ");
                }
            } else if (mEndDate != null) {
                // The mirror case: with only an end date, the start is the end minus the same
                // offset. For example, an end at 10:00:00 gives a start at 10:00:01 on the
                // previous day.
                mStartDate = new Date(mEndDate.getTime() - 86399000L);
                filterByBuilder.append(" " + DateUtils.getMomentFilterDateIsUS(mStartDate, language == 0));
                filterByBuilder.append(" - " + DateUtils.getMomentFilterDateIsUS(mEndDate, language == 0) + ", ");
            }
            // Counts the ids across all groups; for example, groups of 2 and 3 tags add 5 tags. A
            // total of 0 adds no text.
            if (mSelectedTagIds != null && mSelectedTagIds.size() > 0) {
                int tagCount = 0;
                for (String s : mSelectedTagIds.keySet()) {
                    List<String> value = mSelectedTagIds.get(s);
                    tagCount += value.size();
                }
                if (tagCount != 0) {
                    filterByBuilder.append(tagCount + (language == 0 ? " tags, " : " 标签, "));
                }
            }
            if (mSelectedSkillIds != null && mSelectedSkillIds.size() > 0) {
                int skillCount = 0;
                for (String s : mSelectedSkillIds.keySet()) {
                    List<String> value = mSelectedSkillIds.get(s);
                    skillCount += value.size();
                }
                if (skillCount != 0) {
                    filterByBuilder.append(skillCount + (language == 0 ? " skills, " : " 技能, "));
                }
            }
            // Trimming drops the final space, and then the trailing comma goes, so prefix Rated,
            // Shared, becomes prefix Rated, Shared.
            String content = filterByBuilder.toString().trim();
            if (content.endsWith(",")) {
                content = content.substring(0, content.length() - 1);
            }
            // If nothing was appended, the content equals the prefix resource alone and the bar
            // stays hidden.
            if (!content.equals(getString(R.string.str_dialog_moment_filter_by))) {
                mFilterLayout.setVisibility(View.VISIBLE);
                mFilterStr.setText(content);
                mlayout_filter.setVisibility(View.VISIBLE);
                // Clear resets every filter field and the story's picked students, reloads the
                // page and hides the bar.
                mclear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLoadedMomentVersions.clear();
                        mIsDraftStr = null;
                        mCreator = null;
                        mOnlyMe = null;
                        mIsSharedStr = null;
                        mIsRatedStr = null;
                        mSelectedSkillIds = null;
                        mSelectedTagIds = null;
                        mRatingPeriodId = null;
                        mStartDate = null;
                        mEndDate = null;
                        mSelectedChilds2 = null;
                        mFilterLayout.setVisibility(View.VISIBLE);
                        mAgentWeb.getWebCreator().getWebView().reload();
                        mMyFilterListener = null;
                        mlayout_filter.setVisibility(View.GONE);
                    }
                });
            } else {
                mlayout_filter.setVisibility(View.GONE);
            }
            // The reload runs whether or not any filter is active.
            mAgentWeb.getWebCreator().getWebView().reload();
        }

        /**
         * Resets the same state as the clear button but does not reload the page.
         */
        public void recycle() {
            mLoadedMomentVersions.clear();
            mIsDraftStr = null;
            mCreator = null;
            mOnlyMe = null;
            mOnlyMe = null;
            mIsSharedStr = null;
            mIsRatedStr = null;
            mSelectedSkillIds = null;
            mSelectedTagIds = null;
            mRatingPeriodId = null;
            mStartDate = null;
            mEndDate = null;
            mSelectedChilds2 = null;
            mFilterLayout.setVisibility(View.VISIBLE);
            mlayout_filter.setVisibility(View.GONE);
            mMyFilterListener = null;
        }
    }

}
