/*
 * Runs a capture screen that takes photos, records video clips through the recorder SDK and
 * records an audio note, then turns the result into a draft moment request that is cached offline
 * and handed to an upload service. onCreate reads theme values, then intent parameters, binds the
 * views and then configures the recorder, and that order matters because later steps read fields
 * that earlier steps fill. Photo mode (isTakeCamera true) and video mode share one preview. Photos
 * and the audio entry live in mSelectedFiles and the finished video lives in mSelectedVideoFiles.
 * Recorder callbacks move their UI work onto the main thread through runOnUiThread or mOpeHandler.
 * Saving goes through validateEditMomentParams and the presenter's createOffline, and
 * createMomentOffline then caches the request, starts the upload service if needed and resets the
 * screen for the next draft.
 */
package com.jaldedex.childfolio.activity;

import android.Manifest;
import android.animation.Animator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ScaleGestureDetector.OnScaleGestureListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aliyun.common.utils.CommonUtil;
import com.aliyun.recorder.AliyunRecorderCreator;
import com.aliyun.recorder.supply.AliyunIClipManager;
import com.aliyun.recorder.supply.AliyunIRecorder;
import com.aliyun.recorder.supply.RecordCallback;
import com.aliyun.struct.common.AliyunVideoParam;
import com.aliyun.struct.common.ScaleMode;
import com.aliyun.struct.common.VideoQuality;
import com.aliyun.struct.effect.EffectFilter;
import com.aliyun.struct.recorder.CameraType;
import com.aliyun.struct.recorder.FlashType;
import com.aliyun.struct.recorder.MediaInfo;
import com.aliyun.struct.snap.AliyunSnapVideoParam;
import com.lll.commonlibrary.util.AppVersionUtils;
import com.lll.commonlibrary.util.BitmapUtils;
import com.lll.commonlibrary.util.LogUtils;
import com.lll.commonlibrary.util.PhoneUtils;
import com.lll.commonlibrary.util.ToastUtils;
import com.lll.commonlibrary.util.glide.ImageUtil;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.dialog.LoadingDialog;
import com.jaldedex.childfolio.event.MomentUploadEvent;
import com.jaldedex.childfolio.event.OfflineEvent;
import com.jaldedex.childfolio.mvp.contract.IMomentContract;
import com.jaldedex.childfolio.mvp.presenter.MomentEditPresenter;
import com.jaldedex.childfolio.net.pojo.User;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.request.MomentEditRequest;
import com.jaldedex.childfolio.offline.MomentUploadService;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.ChildConfigUtils;
import com.jaldedex.childfolio.util.DateUtils;
import com.jaldedex.childfolio.util.IsTableUtils;
import com.jaldedex.childfolio.util.LocalImageHelper.LocalFile;
import com.jaldedex.childfolio.util.OrientationDetector;
import com.jaldedex.childfolio.util.PermissionUtils;
import com.jaldedex.childfolio.util.SpHandler;
import com.jaldedex.childfolio.view.AliyunSVideoGlSurfaceView;
import com.jaldedex.childfolio.view.CircleProgressView;
import com.jaldedex.childfolio.view.ListPopupWindow;
import com.jaldedex.childfolio.view.MediaDraftView;
import com.jaldedex.childfolio.view.RecordTimelineView;
import com.jaldedex.childfolio.view.RoundAngleImageView;
import com.qu.preview.callback.OnFrameCallBack;
import com.qu.preview.callback.OnTextureIdCallBack;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 草稿拍摄页面：拍照、录像、录音后保存为离线草稿
 */
public class MomentDraftActivity extends Activity implements OnClickListener, OnTouchListener, OnScaleGestureListener,
        GestureDetector.OnGestureListener, IMomentContract.IMomentEditView {
    public static final String OUTPUT_PATH = "output_path";
    /**
     * Intent extra key read in getData. The gallery button is shown only when this flag and the
     * theme's gallery visibility both allow it.
     */
    public static final String NEED_GALLERY = "need_gallery";
    private static final float FADE_IN_START_ALPHA = 0.3f;
    private static final int FILTER_ANIMATION_DURATION = 1000;
    /**
     * Horizontal fling speed in pixels per second that onFling must exceed before it switches to
     * the next or previous filter.
     */
    private static final int MAX_SWITCH_VELOCITY = 2000;
    /**
     * Request code for the gallery/crop activity. onActivityResult handles only this code and
     * forwards its result to the caller.
     */
    private static final int REQUEST_CROP = 2001;
    public static final String RESULT_TYPE = "result_type";
    /**
     * Value stored under RESULT_TYPE when a crop result is forwarded, so the caller can tell it
     * apart from other results.
     */
    public static final int RESULT_TYPE_CROP = 4001;
    /**
     * Height in pixels of the record timeline, applied to the layout params that reSizePreview
     * builds.
     */
    private static final int TIMELINE_HEIGHT = 20;
    /**
     * 拍照成功消息
     */
    public static final int TAKE_SUCCESS = 0x10;

    /**
     * The colour and icon fields from here down to galleryVisibility are filled by getStyleParam
     * from theme attributes, falling back to the defaults given there.
     */
    private int tintColor;

    private int timelineDelBgColor;

    private int timelineBgColor;

    private int timelinePosY;

    private int lightDisableRes;

    private int lightSwitchRes;

    /**
     * Raw integer from the theme. getData compares it with View.VISIBLE, which is 0, so with the
     * default of 0 the gallery is allowed unless the theme sets another value.
     */
    private int galleryVisibility;

    /**
     * Resolution tier. getResolution maps 0, 1, 2 and 3 to output widths of 360, 480, 540 and 720
     * pixels.
     */
    private int mResolutionMode;

    /**
     * Minimum and maximum clip length in milliseconds, handed to the clip manager in initSDK and
     * read back by the timeline view.
     */
    private int minDuration = 1000;
    private int maxDuration = 60000;

    private VideoQuality videoQuality = VideoQuality.HD;

    /**
     * Aspect mode used by getResolution and reSizePreview: 0 gives 4:3, 1 gives a square and 2
     * gives 16:9.
     */
    private int mRatioMode = 0;

    private int mSortMode = 2;

    /**
     * Current camera zoom, built up by onScale and clamped to the range 0 to 1. It carries over
     * from one pinch gesture to the next.
     */
    private float scaleFactor;

    private ScaleGestureDetector scaleGestureDetector;

    private boolean isBeautyOn = true;

    private FlashType mFlashType = FlashType.OFF;

    private CameraType mCameraType = CameraType.FRONT;

    private OrientationDetector orientationDetector;

    /**
     * Exposure setting sent to the recorder, starting in the middle at 0.5. onScroll moves it and
     * clamps it to the range 0 to 1.
     */
    private float exposureCompensationRatio = 0.5f;

    /**
     * True from the moment startRecording is called until the recording is stopped or cancelled.
     * onTouch uses it to decide whether a press starts or stops recording.
     */
    private boolean isRecording = false;

    private FrameLayout mVideo;

    private AliyunVideoParam mVideoParam;

    /**
     * Last elapsed-time text such as "12s". onProgress updates it, and handleRecordCallback copies
     * it into the label shown next to the finished video.
     */
    private String videoTime;

    private int gop;

    private int mBitrate;

    private LoadingDialog mLoadingDialog;

    private ImageView mRecordBtn;
    private TextView mRecordShowtime;
    private HorizontalScrollView scrollView;

    private LinearLayout mDrafyLayout;

    /**
     * Time in milliseconds of the last ACTION_DOWN on the record button in recordMode 2. It is
     * used to tell a hold from a tap.
     */
    private long downTime;

    /**
     * Scale factor from the previous pinch callback. onScale adds only the difference from it to
     * scaleFactor.
     */
    private float lastScaleFactor;

    private ImageView mCameraBtn;

    private ImageView mDeleteBtn;

    private TextView mCompleteBtn;

    private LinearLayout mCompleteLayout;

    private RecordTimelineView mRecordTimelineView;

    private TextView mRecordTimeTxt;

    private LinearLayout mRecordLayout;

    private RelativeLayout mPhotosLayout;

    private LinearLayout mBackBtn;

    private ImageView mSwitchRatioBtn;

    private ImageView mSwitchBeautyBtn;

    private ImageView mSwitchCameraBtn;

    private ImageView mSwitchLightBtn;

    private ImageView mGalleryBtn;

    private ImageView mVideoPlay;

    private ImageView mVideoDelete;

    private ImageView mAudio;


    private String[] filterList;

    private GestureDetector gestureDetector;

    private AliyunIRecorder mRecorder;

    private AliyunIClipManager mClipManager;

    private TextView mSelectPhoto;

    private TextView mSelectVideo;

    private TextView mDraftSelect;

    private CircleProgressView circleProgressBar;

    private AliyunSVideoGlSurfaceView mGlSurfaceView;

    private FrameLayout mToolBar;

    private TextView mFilterTxt;

    /**
     * When false, every completed clip immediately calls finishRecording, so a single press
     * produces a finished file.
     */
    private boolean isNeedClip;

    private boolean isNeedGallery;

    /**
     * Record button behaviour chosen from the intent (default 2). In mode 0 each press toggles
     * recording. Mode 2 supports both hold-to-record and tap-to-record.
     */
    private int recordMode;

    /**
     * Set by the frame callback when the camera fails to open and cleared by each delivered frame.
     * While it is set, the record button only shows a permission toast.
     */
    private boolean isOpenFailed;

    /**
     * Set by onMaxDuration. The following onComplete clears it and finishes the recording.
     */
    private boolean isOnMaxDuration;

    /**
     * Set by the recorder's onError and cleared when a recording starts. A short tap on the record
     * button then drops isRecording instead of leaving tap-to-record running.
     */
    private boolean isRecordError;

    /**
     * Position in filterList of the filter currently applied. onFling wraps it around both ends of
     * the list.
     */
    private int filterIndex = 0;

    /**
     * Selects photo mode (true) or video mode (false). Back handling, the complete button, the
     * picture callback and the file list used by validateEditMomentParams all branch on it.
     */
    private boolean isTakeCamera = true;

    private int mFrame = 25;

    /**
     * First state of the two-tap clip deletion: the first tap on the delete button selects the
     * last segment and the second tap removes it.
     */
    private boolean isSelected = false;

    private ScaleMode mCropMode = ScaleMode.PS;

    private int minCropDuration = 3000;

    /**
     * The two video duration limits below are only forwarded to the gallery activity. getData
     * replaces these initial values with millisecond defaults.
     */
    private int maxVideoDuration = 60;

    private int minVideoDuration = 1;

    /**
     * Number of photos that can still be taken. It starts at 9, falls by one for each photo that
     * addFile accepts, rises when a thumbnail is deleted, and returns to 9 after a save.
     */
    private int maxPhotoNum = 9;

    /**
     * Photo entries (type 0) plus at most one audio entry (type 2) for the current draft.
     * mSelectedVideoFiles holds only the latest finished video (type 1).
     */
    private List<LocalFile> mSelectedFiles = new ArrayList<>();
    private List<LocalFile> mSelectedVideoFiles = new ArrayList<>();

    private PhotoAdapter mPhotoAdapter;

    private RecyclerView mPhotoContainer;

    /**
     * Class passed in by startRecord. It may be null, in which case no class id is set on the
     * request and audio recording is not started.
     */
    ClassForMenu mClassForMenu;

    private FrameLayout uploadLayout;

    private TextView uploadNum;

    private User currentUser;

    private MediaDraftView mMediaRecordView;

    /**
     * True once an audio note has been started for this draft. Deleting the recording or saving
     * the draft clears it.
     */
    private boolean isAudio;

    /**
     * True while audio is recording, which means the next tap on the audio button pauses it.
     */
    private boolean isAudioPause;

    /**
     * Network-choice dialog built by showNetWorkDialog. onResume shows it again until the user has
     * answered, and onStop dismisses it when the app goes to the background.
     */
    private AlertDialog dialog;

    /**
     * When true, the next onFinish opens the finished video in the player instead of saving it as
     * a draft.
     */
    private boolean isVideoPlay;

    /**
     * Set by the first progress callback of a recording and cleared when the video is deleted or
     * saved. While it is set, swipes on the preview do not switch modes and the mode selector
     * stays hidden.
     */
    private boolean isVideoTake;

    private boolean isLangUs;

    /**
     * False until the first onResume, and reset in onStop when the app is no longer in front. In
     * video mode, the resume that sets it takes a fresh thumbnail photo.
     */
    private boolean isActive;

    /**
     * Bound to the main looper because onPictureBack may arrive on a recorder thread. TAKE_SUCCESS
     * moves the photo-strip refresh onto the UI thread.
     */
    private Handler mOpeHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TAKE_SUCCESS:
                    addPhoto();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Connected in onCreate, used by scanFile to index finished videos, and disconnected in
     * onDestroy.
     */
    private MediaScannerConnection msc;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status bar flag is applied only on API 19 and above.
        if (Build.VERSION.SDK_INT >= 19) {
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // 平板横屏，手机竖屏
        if(IsTableUtils.isTablet(getContext())){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_draft);
        // Registers for MomentUploadEvent. onDestroy unregisters it.
        EventBus.getDefault().register(this);

        // currentUser must be non-null from here on, because onResume, validateEditMomentParams
        // and the network dialog all read currentUser.objectID.
        currentUser = CacheUtils.getCurrentUser(this);
        // 获取样式配置参数
        getStyleParam();
        // 初始化手机方向监听器
        initOrientationDetector();
        // 获取各项参数
        getData();
        // Views are bound before initSDK because the recorder setup passes mGlSurfaceView and
        // changes the state of the beauty, camera and flash buttons.
        initView();
        // 初始化SDK
        initSDK();

        // Runs after initView and getData so that mRatioMode, mGlSurfaceView and
        // mRecordTimelineView are already set.
        reSizePreview();

        msc = new MediaScannerConnection(this, null);
        msc.connect();
    }

    /**
     * Returns true only when AppVersionUtils.isUpLOLLIPOP() holds and the CAMERA permission is
     * granted. Otherwise the photo button does nothing.
     */
    private boolean askDeviceIdPermission() {
        return AppVersionUtils.isUpLOLLIPOP() && PermissionUtils.hasPermission(this, Manifest.permission.CAMERA);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MomentUploadEvent event) {
        // onResume posts this event with true on every resume, so the badge is refreshed from the
        // cached requests each time the screen returns. An empty or null cache hides the badge,
        // and otherwise the badge shows the count and opens the upload list when tapped.
        if (event.isUpload) {
            List<MomentEditRequest> allMomentEditRequest = CacheUtils.getAllMomentEditRequest();
            if (allMomentEditRequest == null||allMomentEditRequest.size()==0){
                uploadLayout.setVisibility(View.GONE);
            }else {
                uploadLayout.setVisibility(View.VISIBLE);
                uploadNum.setText(allMomentEditRequest.size()+"");
                uploadLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getContext(), MomentUploadActivity.class));
                    }
                });
            }
        } else {
            uploadLayout.setVisibility(View.GONE);
        }
    }



    /**
     * 启动AliyunSVideo的录制页面
     *
     * @param context  上下文
     * @param snapParam VideoSnapParam
     */
    public static void startRecord(Context context, ClassForMenu mClassForMenu, AliyunSnapVideoParam snapParam) {
        // Copies the snap parameters into extras that getData and initSDK read back. The key
        // strings, including "falsh_type", must match those reads exactly or the defaults are used
        // instead.
        Intent intent = new Intent(context, MomentDraftActivity.class);
        //分辨率
        intent.putExtra("video_resolution", snapParam.getResolutionMode());
        //比例
        intent.putExtra("video_ratio", snapParam.getRatioMode());
        //拍摄模式
        intent.putExtra("record_mode", snapParam.getRecordMode());
        //滤镜
        intent.putExtra("filter_list", snapParam.getFilterList());
        //美颜级别
        intent.putExtra("beauty_level", snapParam.getBeautyLevel());
        //美颜开关状态
        intent.putExtra("beauty_status", snapParam.getBeautyStatus());
        //摄像头
        intent.putExtra("camera_type", snapParam.getCameraType());
        //闪关灯
        intent.putExtra("falsh_type", snapParam.getFlashType());
        //是否打开剪辑
        intent.putExtra("need_clip", snapParam.isNeedClip());
        //最大拍摄时长
        intent.putExtra("max_duration", snapParam.getMaxDuration());
        //最小拍摄时长
        intent.putExtra("min_duration", snapParam.getMinDuration());
        //拍摄质量
        intent.putExtra("video_quality", snapParam.getVideoQuality());
        //gop
        intent.putExtra("video_gop", snapParam.getGop());
        //码率
        intent.putExtra("video_bitrate", snapParam.getVideoBitrate());
        //拍摄排序方式
        intent.putExtra("sort_mode", snapParam.getSortMode());
        //采集帧率
        intent.putExtra("video_framerate", snapParam.getFrameRate());
        //CROP裁剪方式 加黑边还是拉伸
        intent.putExtra("crop_mode", snapParam.getScaleMode());
        //最短裁剪时长
        intent.putExtra("min_crop_duration", snapParam.getMinCropDuration());
        //视频采集最短限制
        intent.putExtra("min_video_duration", snapParam.getMinVideoDuration());
        //视频采集最长限制
        intent.putExtra("max_video_duration", snapParam.getMaxVideoDuration());
        //剪辑的时候 视频绘制排序方式
        intent.putExtra("sort_mode", snapParam.getSortMode());

        // ClassForMenu travels as a Serializable extra and getData reads it back as "class".
        intent.putExtra("class",mClassForMenu);
        context.startActivity(intent);
    }

    /**
     * 获取主题配置参数
     */
    private void getStyleParam() {
        // The position of each attribute in this array is the index used by the get calls below,
        // so the array and the indexes must be reordered together.
        TypedArray typedArray = this.obtainStyledAttributes(new int[]{
                R.attr.qusnap_tint_color,
                R.attr.qusnap_timeline_del_backgound_color,
                R.attr.qusnap_timeline_backgound_color,
                R.attr.qusnap_time_line_pos_y,
                R.attr.qusnap_switch_light_icon_disable,
                R.attr.qusnap_switch_light_icon,
                R.attr.qusnap_gallery_icon_visibility,
        });

        tintColor = typedArray.getResourceId(0, R.color.aliyun_record_fill_progress);
        timelineDelBgColor = typedArray.getResourceId(1, android.R.color.holo_red_dark);
        timelineBgColor = typedArray.getResourceId(2, R.color.aliyun_editor_overlay_line);
        // The dimension is converted to whole pixels. The default of 100 is used only if the theme
        // does not define the attribute.
        timelinePosY = (int) typedArray.getDimension(3, 100);
        lightDisableRes = typedArray.getResourceId(4, R.mipmap.icon_light_dis);
        lightSwitchRes = typedArray.getResourceId(5, R.drawable.switch_light_selector);
        galleryVisibility = typedArray.getInt(6, 0);

        // The TypedArray must be recycled once every value has been read, which is why this comes
        // after the last get call.
        typedArray.recycle();
    }

    /**
     * Sizes the preview to the full screen width and places the timeline for the current ratio
     * mode. Any mode other than 0, 1 or 2 leaves both null, so the views keep their XML layout.
     */
    private void reSizePreview() {
        //在这里按屏幕宽度重新设置预览界面和时间轴的宽高
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;

        RelativeLayout.LayoutParams previewParams = null, timelineParams = null;
        int bottomOffset;
        switch (mRatioMode) {
            case 1:
                // Square mode, for example a 1080-pixel-wide screen gives a 1080x1080 preview
                // below the toolbar. The timeline sits below the preview, pulled up by
                // timelinePosY so that it overlaps the preview's bottom edge.
                previewParams = new RelativeLayout.LayoutParams(width,
                        width);
                previewParams.addRule(RelativeLayout.BELOW,
                        R.id.aliyun_tools_bar);

                timelineParams = new RelativeLayout.LayoutParams(width,
                        TIMELINE_HEIGHT);
                timelineParams.addRule(RelativeLayout.BELOW,
                        R.id.aliyun_preview);
                timelineParams.topMargin = -timelinePosY;

                mRecordTimelineView.setColor(tintColor, timelineDelBgColor,
                        R.color.qupai_black_opacity_70pct,
                        timelineBgColor);
                break;
            case 0:
                //4:3的前提下，我们去获取 底部导航条的高度
                bottomOffset = getVirtualBarHeight();

                previewParams = new RelativeLayout.LayoutParams(width,
                        width * 4 / 3);

                // The preview goes below the toolbar only when there is no bar offset and the
                // height-to-width ratio is at least the threshold. For example, 1920/1080 is about
                // 1.778, which passes. Otherwise the preview keeps the default top placement and
                // lies under the toolbar.
                if (bottomOffset <= 0&&!((float)height/width < 1.7391305f)) { // 不存在底部导航栏
                    previewParams.addRule(RelativeLayout.BELOW,
                            R.id.aliyun_tools_bar);
                }
                timelineParams = new RelativeLayout.LayoutParams(width,
                        TIMELINE_HEIGHT);
                timelineParams.addRule(RelativeLayout.BELOW,
                        R.id.aliyun_preview);
                timelineParams.topMargin = -timelinePosY;

                mRecordTimelineView.setColor(tintColor, timelineDelBgColor,
                        R.color.qupai_black_opacity_70pct,
                        timelineBgColor);
                break;
            case 2:
                // Width times 16/9, capped at the screen height. For example, 1080 wide gives
                // 1920, which becomes 1800 on a 1800-pixel-tall window. In this mode the timeline
                // sits above the record controls with a transparent background.
                previewParams = new RelativeLayout.LayoutParams(width,
                        width * 16 / 9);

                if (previewParams.height > height) {
                    previewParams.height = height;
                }

                timelineParams = new RelativeLayout.LayoutParams(width,
                        TIMELINE_HEIGHT);
                timelineParams.addRule(RelativeLayout.ABOVE,
                        R.id.aliyun_record_layout);
                timelineParams.bottomMargin = timelinePosY;

                mRecordTimelineView.setColor(tintColor, timelineDelBgColor,
                        R.color.qupai_black_opacity_70pct,
                        R.color.aliyun_qupai_transparent);
                break;
        }

        if (previewParams != null) {
            mGlSurfaceView.setLayoutParams(previewParams);
        }
        if (timelineParams != null) {
            mRecordTimelineView.setLayoutParams(timelineParams);
        }
    }

    /**
     * 初始化手机方向监听器,感应手机方向，显示icon
     */
    private void initOrientationDetector() {
        orientationDetector = new OrientationDetector(getApplicationContext());
    }

    /**
     * 手机底部虚拟按键高度
     * @return
     */
    public int getVirtualBarHeight() {
        // Calls Display.getRealMetrics through reflection and subtracts the usable display height
        // from the real height. For example, 2340 minus 2210 gives 130. Any failure is logged and
        // 0 is returned.
        int vh = 0;
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        try {
            @SuppressWarnings("rawtypes")
            Class c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(defaultDisplay, dm);
            vh = dm.heightPixels - windowManager.getDefaultDisplay().getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vh;

    }


    private void initView() {
        mGlSurfaceView = (AliyunSVideoGlSurfaceView) findViewById(R.id.aliyun_preview);
        // Touches on the preview go to onTouch, which feeds the zoom, focus, exposure, filter and
        // mode-swipe gestures.
        mGlSurfaceView.setOnTouchListener(this);

        mSwitchRatioBtn = (ImageView) findViewById(R.id.aliyun_switch_ratio);
        mSwitchRatioBtn.setOnClickListener(this);

        mSwitchBeautyBtn = (ImageView) findViewById(R.id.aliyun_switch_beauty);
        mSwitchBeautyBtn.setOnClickListener(this);

        mSwitchCameraBtn = (ImageView) findViewById(R.id.aliyun_switch_camera);
        mSwitchCameraBtn.setOnClickListener(this);

        mSwitchLightBtn = (ImageView) findViewById(R.id.aliyun_switch_light);
        mSwitchLightBtn.setImageResource(lightDisableRes);
        mSwitchLightBtn.setOnClickListener(this);

        mBackBtn = (LinearLayout) findViewById(R.id.aliyun_back);
        mBackBtn.setOnClickListener(this);

        mRecordBtn = (ImageView) findViewById(R.id.aliyun_record_btn);
        // The record button uses a touch listener rather than a click listener because onTouch
        // needs separate down and up events to tell a hold from a tap.
        mRecordBtn.setOnTouchListener(this);

        mCameraBtn = (ImageView) findViewById(R.id.aliyun_pasterView);
        mCameraBtn.setOnClickListener(this);

        mDeleteBtn = (ImageView) findViewById(R.id.aliyun_delete_btn);
        mDeleteBtn.setOnClickListener(this);

        mCompleteBtn = (TextView) findViewById(R.id.aliyun_complete_btn);
        mCompleteBtn.setOnClickListener(this);

        mRecordTimelineView = (RecordTimelineView) findViewById(R.id.aliyun_record_timeline);
        mRecordTimelineView.setColor(tintColor, timelineDelBgColor, R.color.qupai_black_opacity_70pct,
                timelineBgColor);
        mRecordTimeTxt = (TextView) findViewById(R.id.aliyun_record_time);

        mRecordShowtime = (TextView) findViewById(R.id.record_time);

        mSelectPhoto = (TextView) findViewById(R.id.tv_draft_photo);
        mSelectPhoto.setOnClickListener(this);

        mSelectVideo = (TextView) findViewById(R.id.tv_draft_video);
        mSelectVideo.setOnClickListener(this);

        mDraftSelect = (TextView) findViewById(R.id.tv_draft_select);
        mDraftSelect.setOnClickListener(this);


        mRecordLayout = (LinearLayout) findViewById(R.id.ll_record_time);
        mPhotosLayout = (RelativeLayout) findViewById(R.id.rl_draft_photos);

        mDrafyLayout = (LinearLayout) findViewById(R.id.ll_draft_select);

        mCompleteLayout = (LinearLayout) findViewById(R.id.ll_complete);
        mCompleteLayout.setOnClickListener(this);
        // The complete button starts disabled and is enabled once there is something to save.
        setDraftImgComplete(false);

        mGalleryBtn = (ImageView) findViewById(R.id.aliyun_icon_default);
        mVideoPlay  = (ImageView) findViewById(R.id.sv_photo);
        mVideoPlay.setOnClickListener(this);

        mAudio  = (ImageView) findViewById(R.id.iv_draft_audio);
        mAudio.setOnClickListener(this);

        mVideoDelete  = (ImageView) findViewById(R.id.img_delete);
        mVideoDelete.setOnClickListener(this);

        circleProgressBar = (CircleProgressView) findViewById(R.id.circle_progress);
        mPhotoContainer = (RecyclerView) findViewById(R.id.rv_img_container);

        scrollView = (HorizontalScrollView) findViewById(R.id.hsview);

        uploadLayout = (FrameLayout) findViewById(R.id.toolbar_upload);
        uploadNum = (TextView) findViewById(R.id.tv_upload_num);


        mMediaRecordView = (MediaDraftView) findViewById(R.id.erl);
        mMediaRecordView.setOnClickListener(this);
        // When the audio view deletes its recording, this removes the type 2 entry from
        // mSelectedFiles, resets both audio flags, restores the audio button and clears any audio
        // URL already set on the pending request.
        mMediaRecordView.setOnDeleteRecordListener(new MediaDraftView.OnDeleteRecordListener() {
            @Override
            public void deleteRecord() {
                setSelectRecordState(false);
                isAudio = false;
                isAudioPause = false;
                mAudio.setEnabled(true);
                mAudio.setImageResource(R.mipmap.ico_audio_draft);
                if (mMomentEditRequest != null){
                    mMomentEditRequest.audioAnnotationURL = "";
                }
            }

            @Override
            public void playRecord() {
                // The audio button is disabled and shows a different icon while the recording
                // plays back.
                mAudio.setEnabled(false);
                mAudio.setImageResource(R.mipmap.ico_aduio_enable);
            }
        });

        if (!isNeedGallery) {
            mGalleryBtn.setVisibility(View.GONE);
        }
        mToolBar = (FrameLayout) findViewById(R.id.aliyun_tools_bar);
        mVideo = (FrameLayout) findViewById(R.id.fl_video_play);
        mFilterTxt = (TextView) findViewById(R.id.aliyun_filter_txt);
        mFilterTxt.setVisibility(View.GONE);

        mGalleryBtn.setOnClickListener(this);

        // The activity itself listens for both detectors. onTouch decides which detector receives
        // each event by pointer count.
        scaleGestureDetector = new ScaleGestureDetector(this, this);
        gestureDetector = new GestureDetector(this, this);

    }


    /**
     * SDK初始化，非UI相关
     */
    private void initSDK() {

        // The recorder is a shared instance, released in onDestroy through destroy and
        // destroyRecorderInstance.
        mRecorder = AliyunRecorderCreator.getRecorderInstance(this);

        mRecorder.setDisplayView(mGlSurfaceView);
        mRecorder.setOnFrameCallback(new OnFrameCallBack() {
            @Override
            public void onFrameBack(byte[] bytes, int width, int height, Camera.CameraInfo info) {
                // Each delivered frame proves the camera is working, so the failure flag is
                // cleared here and set only by openFailed.
                isOpenFailed = false;
            }

            @Override
            public void openFailed() {
                isOpenFailed = true;
            }

            @Override
            public Camera.Size onChoosePreviewSize(List<Camera.Size> sizes, Camera.Size size) {
                return null;
            }
        });
        mRecorder.setOnTextureIdCallback(new OnTextureIdCallBack() {
            @Override
            public int onTextureIdBack(int i, int i1, int i2, float[] floats) {
                return i;
            }

            @Override
            public int onScaledIdBack(int i, int i1, int i2, float[] floats) {
                return i;
            }
        });

        mClipManager = mRecorder.getClipManager();
        //拍摄片段录制最小时间
        mClipManager.setMinDuration(minDuration);
        //拍摄片段录制最大时间
        mClipManager.setMaxDuration(maxDuration);

        mRecordTimelineView.setMaxDuration(mClipManager.getMaxDuration());
        mRecordTimelineView.setMinDuration(mClipManager.getMinDuration());
        //根据分辨率和比例计算输出宽高
        int[] resolution = getResolution();
        MediaInfo info = new MediaInfo();
        info.setVideoWidth(resolution[0]);
        info.setVideoHeight(resolution[1]);
        mRecorder.setMediaInfo(info);

        // On a device with a single camera, BACK is forced in place of the default FRONT.
        mCameraType = mRecorder.getCameraCount() == 1 ? CameraType.BACK : mCameraType;
        mRecorder.setCamera(mCameraType);
        mRecorder.setGop(gop);
        mRecorder.setVideoBitrate(mBitrate);
        mRecorder.setVideoQuality(videoQuality);
        mRecorder.setRecordCallback(new RecordCallback() {
            @Override
            public void onComplete(boolean validClip, long clipDuration) {
                // The UI reset runs first. finishRecording then leads to onFinish when the maximum
                // length was reached or clip mode is off.
                handleRecordCallback(validClip, clipDuration);
                if (isOnMaxDuration) {
                    isOnMaxDuration = false;
                    mRecorder.finishRecording();
                }
                if(!isNeedClip){
                    mRecorder.finishRecording();
                }
            }

            @Override
            public void onFinish(String outputPath) {
                // A preview request opens the player with the finished file and clears the flag.
                // It does not save anything.
                if(isVideoPlay){
                    isVideoPlay = false;
                    Intent intent = new Intent(getBaseContext(), VideoPlayActivity.class);
                    intent.putExtra("video_url",outputPath);
                    startActivity(intent);
                }else {

                    scanFile(outputPath);
                    // A new list holds only this video, so finishing again replaces the earlier
                    // draft video instead of adding to it.
                    mSelectedVideoFiles = new ArrayList<>();
                    // A full-size frame is saved to the image cache, and a smaller thumbnail made
                    // from it becomes the entry's thumbnailPath. The video file itself is the
                    // entry's main path, with type 1.
                    Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(outputPath, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
                    String originalPath = BitmapUtils.saveBitmap2Local(bitmap, CFConstant.IMAGE_FULL_CACHE_PATH);
                    LocalFile localFile = new LocalFile(outputPath, null, 1);
                    String previewPath = BitmapUtils.createThumbnail(originalPath, CFConstant.IMAGE_FULL_CACHE_PATH);

                    localFile.thumbnailPath = previewPath;
                    mSelectedVideoFiles.add(localFile);
                    // The request is sent to the presenter only if validation passes. Otherwise
                    // validateEditMomentParams has already shown the no-content dialog.
                    if (validateEditMomentParams()) getPresenter().createOffline(mMomentEditRequest);
                }

            }

            @Override
            public void onProgress(final long duration) {
                // Marking a video as taken here makes onTouch ignore mode-switch swipes from the
                // first progress callback onward.
                isVideoTake = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mRecordTimelineView.setDuration((int) duration);

                        // The total is the length of the finished parts plus the length of the
                        // current clip. For example, 4000 ms plus 2500 ms gives (int)6500/1000 =
                        // 6, shown as "6s". The ring then gets 6*1.55+8 = 17.3, which becomes 17.
                        int videoTime = (int)(mClipManager.getDuration() + duration)/1000;
                        mRecordTimeTxt.setText(String.format("%1$s", videoTime)+"s");
                        MomentDraftActivity.this.videoTime = mRecordTimeTxt.getText().toString();
                        circleProgressBar.setProgress((int) (videoTime * 1.55 + 8));
                        setDraftImgComplete(false);
                        // Hides the mode and camera controls only the first time, while the timer
                        // label is still not visible.
                        if (mRecordTimeTxt.getVisibility() != View.VISIBLE) {
                            mRecordTimeTxt.setVisibility(View.VISIBLE);
                            mSwitchCameraBtn.setVisibility(View.GONE);
                            mToolBar.setVisibility(View.GONE);
                            mRecordLayout.setVisibility(View.GONE);
                            mDrafyLayout.setVisibility(View.GONE);
                            mVideo.setVisibility(View.GONE);
                        }
                    }
                });
            }

            @Override
            public void onMaxDuration() {
                // This only sets a flag. The next onComplete finishes the recording, after the
                // clip's own callback has run.
                isOnMaxDuration = true;
            }

            @Override
            public void onError(int errorCode) {
                isRecordError = true;
                // Treated as an invalid clip, so the timeline is reset to 0 and the normal
                // controls come back.
                handleRecordCallback(false, 0);
            }

            @Override
            public void onInitReady() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Once the recorder is ready, it reapplies the current filter if the index
                        // is within the list, and the stored beauty level if beauty is on.
                        if (filterList != null && filterList.length > filterIndex) {
                            EffectFilter effectFilter = new EffectFilter(filterList[filterIndex]);
                            mRecorder.applyFilter(effectFilter);
                        }

                        if (isBeautyOn) {
                            mRecorder.setBeautyLevel(mBeautyLevel);
                        }
                    }
                });
            }

            @Override
            public void onPictureBack(final Bitmap bitmap) {
                // In photo mode the bitmap is written as a JPEG at quality 100 to the image cache
                // under a timestamped name. A slot is used and the strip is refreshed only if
                // addFile accepts the file.
                if (isTakeCamera) {

                    File file = new File(CFConstant.IMAGE_FULL_CACHE_PATH, System.currentTimeMillis() + "_" + "picture.jpg");

                    try {
                        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream);
                        boolean success = addFile(file);
                        if (success) {
                            // The UI refresh is posted to the main-thread handler rather than run
                            // directly, because this callback may not be on the UI thread.
                            mOpeHandler.sendEmptyMessage(TAKE_SUCCESS);
                            maxPhotoNum -= 1;
                        }
                        bufferedOutputStream.flush();
                        bufferedOutputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // In video mode the picture becomes the preview image of the recorded video.
                    // onTouch and onResume request it with takePhoto after recording stops or the
                    // screen resumes.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            mVideoPlay.setImageBitmap(bitmap);
                        }
                    });
                }

            }

            @Override
            public void onDrawReady() {

            }

            @Override
            public void onPictureDataBack(byte[] bytes) {
                //拍照 rawData
            }
        });

        // The intent settings are applied after the callback is registered and after initView,
        // because setBeautyStatus, setCameraType and setFlashType all change button states. A
        // missing camera or flash extra is null, and those setters then return without changing
        // anything.
        setRecordMode(getIntent().getIntExtra("record_mode", 2));
        setFilterList(getIntent().getStringArrayExtra("filter_list"));
        mBeautyLevel = getIntent().getIntExtra("beauty_level", 80);
        setBeautyLevel(mBeautyLevel);
        setBeautyStatus(getIntent().getBooleanExtra("beauty_status", true));
        setCameraType((CameraType) getIntent().getSerializableExtra("camera_type"));
        setFlashType((FlashType) getIntent().getSerializableExtra("falsh_type"));
        mRecorder.setExposureCompensationRatio(exposureCompensationRatio);
        mRecorder.setFocusMode(0);
    }

    private void scanFile(String filePath) {
        // Asks the media scanner connection opened in onCreate to index the file as video/mp4.
        msc.scanFile(filePath, "video/mp4");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The per-user flag becomes true once the network dialog has been answered. Until then an
        // existing dialog is shown again on every resume.
        boolean value = SpHandler.getInstance(this).getBoolean(currentUser.objectID, false);
        if (dialog != null&&!value){
            dialog.show();
        }
        Log.d("MyGlSurfaceView","onResume");
        // This activity is registered for the event, so posting it refreshes its own
        // pending-upload badge through onMessageEvent.
        EventBus.getDefault().post(new MomentUploadEvent(true));
        mGlSurfaceView.setVisibility(View.VISIBLE);
        // The preview is restarted on every resume and stopped again in onPause.
        mRecorder.startPreview();

        if(orientationDetector != null && orientationDetector.canDetectOrientation()){
            orientationDetector.enable();
        }

        // Runs once per stay in the foreground. In video mode it grabs a picture so that
        // onPictureBack can update the video preview image.
        if(!isActive){
            isActive = true;
            if (!isTakeCamera) {
                mRecorder.takePhoto(true);
            }
        }
    }

    public static String getVersion() {
        // Returns a fixed version string and reads no state.
        String version = "3.3.5";
        return version;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A recording still in progress is cancelled, not finished, when the screen pauses. The
        // time label keeps showing the elapsed time.
        if (isRecording) {
            videoTime = mRecordTimeTxt.getText().toString();
            mRecordTimeTxt.setText(videoTime);
            mRecorder.cancelRecording();
            isRecording = false;
        }
        mRecorder.stopPreview();

        // If the audio view is showing, its onPause is called and the audio button goes back to
        // its idle icon.
        if (mMediaRecordView.getVisibility() == View.VISIBLE){
            mMediaRecordView.onPause();
            mAudio.setImageResource(R.mipmap.ico_audio_draft);
        }
        mGlSurfaceView.setVisibility(View.INVISIBLE);
    }


    @Override
    protected void onStop() {
        super.onStop();
        if(orientationDetector != null){
            orientationDetector.disable();
        }
        // When another app's activity is on top, isActive is cleared so the next onResume behaves
        // like a fresh start, and the network dialog is dismissed.
        if(!isForeground(this)){
            isActive = false;
            if(dialog!=null){
                dialog.dismiss();
            }
        }
    }

    /**
     * check if the app is in foreground
     * @param context The context to get ActivityManager instance
     * @return true if the app is in foreground, or false if the app is in background
     */
    public static boolean isForeground(Context context) {
        // Reports true when the package of the top activity in the most recent running task equals
        // this app's package, and false when the task list is empty.
        boolean isForeground = false;
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfoList = activityManager.getRunningTasks(1);
        if (!taskInfoList.isEmpty()) {
            ComponentName componentName = taskInfoList.get(0).topActivity;
            if (componentName.getPackageName().equals(context.getPackageName())) {
                isForeground = true;
            }
        }
        return isForeground;
    }

    /**
     * 获取各项配置参数
     */
    private void getData() {
        // This may be null if startRecord was not used. validateEditMomentParams and the audio
        // button check for null before using it.
        mClassForMenu = (ClassForMenu) getIntent().getSerializableExtra("class");

        // A stored language value of 0 sets isLangUs. When nothing is stored, the default -1
        // leaves it false.
        int language = SpHandler.getInstance(getContext()).getInteger("language", -1);
        isLangUs = language == 0;
        mResolutionMode = getIntent().getIntExtra("video_resolution", 2);
        minDuration =  getIntent().getIntExtra("min_duration", 1000);
        maxDuration = getIntent().getIntExtra("max_duration", 60000);
        mRatioMode = getIntent().getIntExtra("video_ratio", 0);
        gop = getIntent().getIntExtra("video_gop", 5);
        mBitrate = getIntent().getIntExtra("video_bitrate", 0);
        // Serializable extras come back as null when absent, so both the quality here and the crop
        // mode below fall back to fixed defaults.
        videoQuality = (VideoQuality) getIntent().getSerializableExtra("video_quality");
        if (videoQuality == null) {
            videoQuality = VideoQuality.HD;
        }
        isNeedClip = getIntent().getBooleanExtra("need_clip", true);
        // This uses the galleryVisibility set by getStyleParam, so the gallery is allowed only
        // when both the intent and the theme permit it.
        isNeedGallery = getIntent().getBooleanExtra(NEED_GALLERY, true) && galleryVisibility == View.VISIBLE;


        // Builds the parameters that toEditor hands to the editor. The frame rate here is fixed at
        // 25, separately from the mFrame value read below.
        mVideoParam = new AliyunVideoParam.Builder()
                .gop(gop)
                .bitrate(mBitrate)
                .frameRate(25)
                .videoQuality(videoQuality)
                .build();

        mFrame = getIntent().getIntExtra("video_framerate", 25);
        mCropMode = (ScaleMode) getIntent().getSerializableExtra("crop_mode");
        if (mCropMode == null) {
            mCropMode = ScaleMode.PS;
        }

        minCropDuration = getIntent().getIntExtra("min_crop_duration", 1000);
        // These millisecond defaults replace the field initializers and are only forwarded to the
        // gallery activity.
        minVideoDuration = getIntent().getIntExtra("min_video_duration", 1000);
        maxVideoDuration = getIntent().getIntExtra("max_video_duration", 60000);

        mSortMode = getIntent().getIntExtra("sort_mode", 2);
    }


    /**
     * Synchronized because the picture callback may call it off the main thread. A file is
     * recorded as a type 0 entry only while slots remain, and a media-scan broadcast is sent for
     * it. It returns false when no slot is left, so the caller neither posts a refresh nor uses a
     * slot.
     */
    private synchronized boolean addFile(File file) {
        if (maxPhotoNum > 0) {
            String path = file.getAbsolutePath();
            LocalFile localFile = new LocalFile(path, null, 0);
            mSelectedFiles.add(localFile);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, ChildConfigUtils.getFileUri(this, file));
            sendBroadcast(intent);
            return true;
        } else {
            return false;
        }
    }

    private void addPhoto() {
        // The horizontal adapter is created the first time only. Later calls rebuild its list from
        // mSelectedFiles and refresh the strip.
        if (mPhotoAdapter == null) {
            LinearLayoutManager manager = new LinearLayoutManager(getBaseContext());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mPhotoContainer.setLayoutManager(manager);
            mPhotoAdapter = new PhotoAdapter(mSelectedFiles);
            mPhotoContainer.setAdapter(mPhotoAdapter);
        } else {
            mPhotoAdapter.updateFiles(mSelectedFiles);
        }

    }

    /**
     * 配置参数
     *
     * @param resolutionMode 分辨率档位
     * @param minDuration    单段视频最小录制时间
     * @param maxDuration    视频最大录制时间
     * @param ratioMode      视频比例
     * @param gop            视频帧间隔
     * @param videoQuality   质量档位
     */
    public void setVideoParam(int resolutionMode,
                              int minDuration, int maxDuration,
                              int ratioMode, int gop, VideoQuality videoQuality) {
        // This only overwrites fields. The recorder and clip manager keep their settings until
        // initSDK or the setters push new values. The rebuilt parameters leave out bitrate,
        // whereas getData passes it.
        mResolutionMode = resolutionMode;
        this.minDuration = minDuration;
        this.maxDuration = maxDuration;
        mRatioMode = ratioMode;
        this.gop = gop;
        this.videoQuality = videoQuality;
        //在这里限定了  帧速率  和  质量
        mVideoParam = new AliyunVideoParam.Builder()
                .gop(gop)
                .frameRate(25)
                .videoQuality(videoQuality)
                .build();
    }

    /**
     * 设置录制模式
     *
     * @param mode
     */
    public void setRecordMode(int mode) {
        recordMode = mode;
    }

    /**
     * 设置滤镜列表
     *
     * @param filterList 配置的滤镜列表
     */
    public void setFilterList(String[] filterList) {
        this.filterList = filterList;
    }

    /**
     * 设置美颜开关
     *
     * @param isOn 是否开启美颜
     */
    public void setBeautyStatus(boolean isOn) {
        isBeautyOn = isOn;
        // The button state follows the flag so that it matches what the recorder is told.
        if (isBeautyOn) {
            mSwitchBeautyBtn.setActivated(true);
        } else {
            mSwitchBeautyBtn.setActivated(false);
        }
        mRecorder.setBeautyStatus(isOn);
    }

    /**
     * Kept so that onInitReady can apply the level again once the recorder is ready.
     */
    private int mBeautyLevel;
    /**
     * 设置美颜级别
     *
     * @param level [0-100]
     */
    public void setBeautyLevel(int level) {
        // The level is sent to the recorder only while beauty is on.
        if (isBeautyOn) {
            mRecorder.setBeautyLevel(level);
        }
    }

    /**
     * 设置拍摄镜头 默认是前置
     *
     * @param type
     */
    public void setCameraType(CameraType type) {
        // A null type leaves the current camera, and the button state, as they are.
        if (type == null) return;
        mRecorder.setCamera(type);
        mCameraType = type;

        if (mCameraType == CameraType.BACK) {
            mSwitchCameraBtn.setActivated(false);
        } else if (mCameraType == CameraType.FRONT) {
            mSwitchCameraBtn.setActivated(true);
        }
    }

    /**
     * 设置闪光灯模式
     *
     * @param type
     */
    public void setFlashType(FlashType type) {
        if (type == null) {
            return;
        }
        // With the front camera the flash button is disabled and the method returns before storing
        // the type, so mFlashType keeps its previous value. With the back camera the button is
        // enabled and the type is applied.
        if (mCameraType == CameraType.FRONT) {
            mSwitchLightBtn.setEnabled(false);
            mSwitchLightBtn.setImageResource(lightDisableRes);
            return;
        } else if (mCameraType == CameraType.BACK) {
            mSwitchLightBtn.setEnabled(true);
            mSwitchLightBtn.setImageResource(lightSwitchRes);
        }
        mFlashType = type;
        // The selected and activated pair encodes the flash state for the icon selector: AUTO is
        // (false, true), ON is (true, false) and OFF is (true, true).
        switch (mFlashType) {
            case AUTO:
                mSwitchLightBtn.setSelected(false);
                mSwitchLightBtn.setActivated(true);
                break;
            case ON:
                mSwitchLightBtn.setSelected(true);
                mSwitchLightBtn.setActivated(false);
                break;
            case OFF:
                mSwitchLightBtn.setSelected(true);
                mSwitchLightBtn.setActivated(true);
                break;
        }
        mRecorder.setLight(mFlashType);
    }

    /**
     * 根据分辨率档位和画面比例计算视频宽高
     *
     * @return
     */
    private int[] getResolution() {
        // An unknown tier leaves the width at 0, and an unknown ratio leaves the height at 0. For
        // example, tier 3 with ratio 2 gives 720 x 720*16/9, which is 720x1280.
        int size[] = new int[2];
        int width = 0;
        int height = 0;
        switch (mResolutionMode) {
            case 0:
                width = 360;
                break;
            case 1:
                width = 480;
                break;
            case 2:
                width = 540;
                break;
            case 3:
                width = 720;
                break;
        }

        switch (mRatioMode) {
            case 0:
                height = width * 4 / 3;
                break;
            case 1:
                height = width;
                break;
            case 2:
                height = width * 16 / 9;
                break;
        }

        size[0] = width;
        size[1] = height;
        return size;
    }

    @Override
    public void onBackPressed() {
        // The result is set to cancelled only when no recording is running. Every recorded part is
        // deleted before the method decides whether to prompt.
        if (!isRecording) setResult(RESULT_CANCELED);
        if (mRecorder != null) mRecorder.getClipManager().deleteAllPart();
        if (isTakeCamera) {
            // In photo mode the screen closes at once when there are no photos and no audio, and
            // otherwise exit asks first. In video mode it closes at once only when the video frame
            // and the timer are both hidden and there is no audio.
            if (mSelectedFiles.isEmpty() && !isAudio) {
                finish();
            }else {
                exit();
            }
        } else {
            if (mVideo.getVisibility() == View.GONE && mRecordTimeTxt.getVisibility() == View.GONE && !isAudio) {
                finish();
            } else {
                exit();
            }
        }
    }

    private void exit(){
        // Tablets get a popup anchored on the back button, where only the second item (index 1)
        // closes the screen. Phones get a dialog whose positive button closes it.
        if(IsTableUtils.isTablet(getContext())){
            final List<String> list = new ArrayList<>();
            list.add(getString(R.string.add_moment_draft_back));
            list.add(getString(R.string.back_draft));

            new ListPopupWindow(getContext()).showPopupWindow(mBackBtn, null, list, new ListPopupWindow.ListPopupWindowListener() {
                @Override
                public void onItemClick(int postion) {
                    switch (postion) {
                        case 1:
                            finish();
                            break;
                        default:
                            break;
                    }
                }
            });
        }else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(getContext().getString(R.string.add_moment_draft_back));
            builder.setPositiveButton(getContext().getString(R.string.str_btn_draft_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            builder.setNegativeButton(getContext().getString(R.string.str_btn_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tears down in reverse of onCreate: the recorder and its shared instance, the scanner
        // connection, the orientation listener and the event bus registration.
        mRecorder.destroy();
        msc.disconnect();
        if(orientationDetector != null){
            orientationDetector.setOrientationChangedListener(null);
        }
        AliyunRecorderCreator.destroyRecorderInstance();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // The beauty button flips the flag and the button state together, then tells the recorder.
        if (v == mSwitchBeautyBtn) {
            if (isBeautyOn) {
                isBeautyOn = false;
                mSwitchBeautyBtn.setActivated(false);
            } else {
                isBeautyOn = true;
                mSwitchBeautyBtn.setActivated(true);
            }

            mRecorder.setBeautyStatus(isBeautyOn);
        } else if (v == mSwitchCameraBtn) {
            // The recorder reports the camera now in use as an int, which is compared with each
            // enum's type value. Switching to the back camera reapplies the stored flash type, and
            // switching to the front camera disables the flash button.
            int type = mRecorder.switchCamera();
            if (type == CameraType.BACK.getType()) {
                mCameraType = CameraType.BACK;
                mSwitchLightBtn.setEnabled(true);
                mSwitchLightBtn.setImageResource(lightSwitchRes);
                mSwitchCameraBtn.setActivated(false);
                setFlashType(mFlashType);
            } else if (type == CameraType.FRONT.getType()) {
                mCameraType = CameraType.FRONT;
                mSwitchLightBtn.setEnabled(false);
                mSwitchLightBtn.setImageResource(lightDisableRes);
                mSwitchCameraBtn.setActivated(true);
            }
        } else if (v == mSwitchLightBtn) {
            // Tapping the flash button cycles OFF to AUTO, AUTO to ON, and ON or TORCH back to
            // OFF. The button state then uses the same encoding as in setFlashType.
            if (mFlashType == FlashType.OFF) {
                mFlashType = FlashType.AUTO;
            } else if (mFlashType == FlashType.AUTO) {
                mFlashType = FlashType.ON;
            } else if (mFlashType == FlashType.ON || mFlashType == FlashType.TORCH) {
                mFlashType = FlashType.OFF;
            }
            switch (mFlashType) {
                case AUTO:
                    v.setSelected(false);
                    v.setActivated(true);
                    break;
                case ON:
                    v.setSelected(true);
                    v.setActivated(false);
                    break;
                case OFF:
                    v.setSelected(true);
                    v.setActivated(true);
                    break;
            }
            mRecorder.setLight(mFlashType);
        } else if (v == mSwitchRatioBtn) {

        } else if (v == mBackBtn) {
            onBackPressed();
        }  else if (v == mCompleteBtn) {
            // In photo mode a running audio recording is stopped first, so its file exists before
            // validation collects it, and the thumbnail strip scrolls back to the start. In video
            // mode finishRecording leads to onFinish, which saves the draft.
            if (isTakeCamera) {
                if(isAudio){
                    mMediaRecordView.stopRecord();
                }
                if (validateEditMomentParams()) getPresenter().createOffline(mMomentEditRequest);
                scrollView.smoothScrollTo(0, 0);
            } else {
                mRecorder.finishRecording();
            }

        }  else if (v == mDeleteBtn) {
            // 删除一段视频
            if (!isSelected) {
                // The first tap only highlights the last segment. The second tap removes it from
                // both the timeline and the clip manager.
                mRecordTimelineView.selectLast();
                mDeleteBtn.setActivated(true);
                isSelected = true;
            } else {
                mRecordTimelineView.deleteLast();
                mDeleteBtn.setActivated(false);
                mClipManager.deletePart();
                isSelected = false;
                showComplete();
                // Once no recorded length is left, the gallery, ratio, complete and delete
                // controls return to their state before recording.
                if (mClipManager.getDuration() == 0) {
                    if (isNeedGallery) {
                        mGalleryBtn.setVisibility(View.VISIBLE);
                    }

                    mSwitchRatioBtn.setEnabled(true);
                    mCompleteBtn.setVisibility(View.GONE);
                    mDeleteBtn.setVisibility(View.GONE);
                }
            }
        } else if (v == mGalleryBtn) {

            Class clazz = null;
            try {
                // The gallery activity is looked up by name at run time. If it is absent, a toast
                // is shown instead of an intent being started.
                clazz = Class.forName("com.aliyun.demo.crop.MediaActivity");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            if (clazz == null) {
                Toast.makeText(this, R.string.aliyun_no_import_moudle, Toast.LENGTH_SHORT).show();
                return;
            }

            Intent intent = new Intent(this, clazz);
            intent.putExtra("video_resolution", mResolutionMode);
            intent.putExtra("video_ratio", mRatioMode);
            intent.putExtra("need_record", false);
            // 裁剪和录制统一采集参数
            intent.putExtra("video_quality", videoQuality);
            intent.putExtra("video_gop", gop);
            intent.putExtra("video_bitrate", mBitrate);
            intent.putExtra("video_framerate", mFrame);
            intent.putExtra("crop_mode", mCropMode);
            intent.putExtra("min_crop_duration", minCropDuration);
            intent.putExtra("min_video_duration", minVideoDuration);
            intent.putExtra("max_video_duration", maxVideoDuration);
            intent.putExtra("sort_mode", mSortMode);
            // The capture settings are forwarded so that imported media match recorded media. The
            // result returns through onActivityResult with REQUEST_CROP.
            startActivityForResult(intent, REQUEST_CROP);
        }else if (v == mSelectPhoto){

            // The complete button is enabled only if there are photos or an audio note, and an
            // existing audio note becomes visible again.
            if (mSelectedFiles != null && mSelectedFiles.size() > 0 || isAudio) {
                setDraftImgComplete(true);
                if (isAudio){
                    mMediaRecordView.setVisibility(View.VISIBLE);
                }
            } else {
                setDraftImgComplete(false);
            }
            mAudio.setVisibility(View.VISIBLE);
            // Both branches switch to photo mode. Tablets mark the active tab with a background
            // colour, while phones hide the photo tab itself.
            if(IsTableUtils.isTablet(getContext())){
                mCameraBtn.setVisibility(View.VISIBLE);
                mPhotosLayout.setVisibility(View.VISIBLE);
                mSelectVideo.setVisibility(View.VISIBLE);
                mSwitchCameraBtn.setVisibility(View.VISIBLE);
                mSelectPhoto.setBackgroundColor(Color.parseColor("#80000000"));
                mSelectVideo.setBackground(null);
                mDraftSelect.setText(getString(R.string.photo));
                isTakeCamera = true;
            }else {
                mCameraBtn.setVisibility(View.VISIBLE);
                mPhotosLayout.setVisibility(View.VISIBLE);
                mSelectVideo.setVisibility(View.VISIBLE);
                mSwitchCameraBtn.setVisibility(View.VISIBLE);
                mSelectPhoto.setVisibility(View.INVISIBLE);
                mDraftSelect.setText(getString(R.string.photo));
                isTakeCamera = true;
            }

        }else if (v == mSelectVideo){
            // Leaving photo mode hides the audio controls and, if a note exists, pauses it and
            // resets its icon.
            mAudio.setVisibility(View.GONE);
            mMediaRecordView.setVisibility(View.GONE);
            if (isAudio){
                mMediaRecordView.onPause();
                mAudio.setImageResource(R.mipmap.ico_audio_draft);
            }
            if(IsTableUtils.isTablet(getContext())){
                mCameraBtn.setVisibility(View.GONE);
                mSelectPhoto.setVisibility(View.VISIBLE);
                mSwitchCameraBtn.setVisibility(View.VISIBLE);
                mPhotosLayout.setVisibility(View.GONE);
                mSelectVideo.setBackgroundColor(Color.parseColor("#80000000"));
                mSelectPhoto.setBackground(null);
                mDraftSelect.setText(getString(R.string.video));
                isTakeCamera = false;
                // On a tablet, the complete button keeps its state while a finished video frame is
                // shown. A phone always disables it.
                if(mVideo.getVisibility() != View.VISIBLE){
                    setDraftImgComplete(false);
                }
            }else {
                mCameraBtn.setVisibility(View.GONE);
                mSelectPhoto.setVisibility(View.VISIBLE);
                mSwitchCameraBtn.setVisibility(View.VISIBLE);
                mPhotosLayout.setVisibility(View.GONE);
                mSelectVideo.setVisibility(View.INVISIBLE);
                mDraftSelect.setText(getString(R.string.video));
                isTakeCamera = false;
                setDraftImgComplete(false);
            }

        }else if(v == mCameraBtn){

            // A photo is taken only with the camera permission and at least one free slot. The
            // image arrives later in onPictureBack. handleRecordStop turns off a torch left on by
            // a recording.
            if (askDeviceIdPermission()) {
                // 最多可拍照片数量
                if (maxPhotoNum > 0) {
                    mRecorder.takePhoto(true);
                    mRecorder.stopRecording();
                    handleRecordStop();
                    setDraftImgComplete(true);
                }
            }

        }else if (v == mVideoDelete){

            // Discards every recorded part and resets the progress ring, the "00" timer and the
            // mode selector, so a new video can be recorded.
            mVideo.setVisibility(View.GONE);
            mClipManager.deleteAllPart();
            circleProgressBar.setProgress(0);
            mRecordShowtime.setText("00");
            mRecordLayout.setVisibility(View.GONE);

            mSelectPhoto.setVisibility(View.VISIBLE);
            mDrafyLayout.setVisibility(View.VISIBLE);
            isVideoTake = false;
            setDraftImgComplete(false);
        }else if (v == mVideoPlay){
            // The flag sends the next onFinish to the player instead of the draft save.
            isVideoPlay = true;
            mRecorder.finishRecording();
        }else if (v == mAudio){
            // The earlier state is saved so that a failed start only rolls back the audio state if
            // no note had been started before this tap.
            boolean wasAudio = isAudio;
            setDraftImgComplete(true);
            isAudio = true;
            // The audio button toggles. The first tap starts recording for the class, and the next
            // tap pauses. isAudio stays true until the record is deleted, unless the first start fails.
            if (isAudioPause){
                mMediaRecordView.setVisibility(View.VISIBLE);
                mMediaRecordView.pauseRecord();
                mAudio.setImageResource(R.mipmap.ico_audio_draft);
                isAudioPause = false;
            }else {
                mMediaRecordView.setVisibility(View.VISIBLE);
                // Without a class, startRecord is not called, but the button still switches to its
                // pause state.
                if(mClassForMenu !=null){
                    try {
                        mMediaRecordView.startRecord(mClassForMenu.classId);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (!wasAudio) {
                            isAudio = false;
                            mMediaRecordView.setVisibility(View.GONE);
                            // After a failed first start, the complete button again reflects only
                            // whether photos exist.
                            setDraftImgComplete(!mSelectedFiles.isEmpty());
                        }
                        return;
                    }
                }
                mAudio.setImageResource(R.mipmap.ico_audio_cause);
                isAudioPause = true;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result from the gallery is handled. The returned intent is tagged with
        // RESULT_TYPE_CROP and passed back to this screen's caller before it closes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CROP:
                    data.putExtra(RESULT_TYPE, RESULT_TYPE_CROP);
                    setResult(RESULT_OK,data);
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    private int getPictureRotation() {
        int rotation = 90;

        // Maps the sensor angle onto a recording rotation: 45 to 134 gives 180, 135 to 224 gives
        // 270, 225 to 314 gives 0, and anything else gives 90.
        int orientation = orientationDetector.getOrientation();
        LogUtils.e("orientation="+orientation);

        if (orientation >= 45 && orientation < 135) {
            rotation = 180;
        } else {
            rotation = 90;
        }

        if (orientation >= 135 && orientation < 225) {
            rotation = 270;
        }
        if (orientation >= 225 && orientation < 315) {
            rotation = 0;
        }

        // For the front camera every rotation except 0 becomes 360 minus the rotation. For
        // example, an angle of 200 gives 270, which becomes 90, while 180 stays 180.
        if (mCameraType == CameraType.FRONT) {
            //前置摄像头反向旋转
            if (rotation != 0) {
                rotation = 360 - rotation;
            }
        }
        Log.d("MyOrientationDetector", "generated rotation ..." + rotation);
        return rotation;
    }

    private void toEditor() {
        // Finishes the clips into a project file whose path, together with the part paths and the
        // output size, goes to the editor. If the activity cannot be started, toStitch is called
        // instead.
        Uri uri = mRecorder.finishRecordingForEdit();
        List<String> clipList = mRecorder.getClipManager().getVideoPathList();
        // 采用反射的方式调用，使没有editor的项目编译通过
        Class clazz = null;
        try {
            clazz = Class.forName("com.aliyun.demo.editor.EditorActivity");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (clazz == null) {
            toEditor();
            return;
        }

        Intent intent = new Intent(this, clazz);
        int size[] = getResolution();
        // 设置编辑
        mVideoParam.setScaleMode(ScaleMode.LB);
        mVideoParam.setOutputWidth(size[0]);
        mVideoParam.setOutputHeight(size[1]);
        intent.putExtra("video_param", mVideoParam);
        intent.putExtra("project_json_path", uri.getPath());
        intent.putStringArrayListExtra("temp_file_list", (ArrayList<String>) clipList);

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            toStitch();
        }
    }

    private void toStitch() {
        // Finishes the recording and then clears the parts from the clip manager.
        mRecorder.finishRecording();
        mRecorder.getClipManager().deleteAllPart();
    }

    private void startRecording() {
        // Each recording gets a new file in the video cache named after the current time.
        String path = CFConstant.VIDEO_FULL_CACHE_PATH + System.currentTimeMillis() +"_"+"video.mp4";
        mRecorder.setOutputPath(path);
        // The controls are locked and the record button is marked active before recording begins,
        // so checkIfStartRecording rejects a second start.
        handleRecordStart();
        mRecorder.setRotation(getPictureRotation());
        isRecordError = false;
        mRecorder.startRecording();
        // Flash ON is turned into a steady torch while a back-camera recording runs.
        // handleRecordStop switches it off afterwards.
        if (mFlashType == FlashType.ON && mCameraType == CameraType.BACK) {
            mRecorder.setLight(FlashType.TORCH);
        }
    }

    private void stopRecording() {

        mRecorder.stopRecording();
        handleRecordStop();

    }


    //检查磁盘是否满， 如果已满直接return
    private boolean checkIfStartRecording() {
        // An activated record button means a recording is already running, since handleRecordStart
        // sets it and handleRecordCallback clears it.
        if (mRecordBtn.isActivated()) {
            return false;
        }
        // Free space is compared in bytes. Anything under 50,000,000 shows a toast and refuses to
        // start.
        if (CommonUtil.SDFreeSize() < 50000000) {//磁盘空间50MB作为上限
            Toast.makeText(this, R.string.aliyun_no_free_memory, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void showFilter(String filterName) {
        // A null or empty filter name is shown as the "no filter" string.
        if (filterName == null || filterName.isEmpty()) {
            filterName = getString(R.string.aliyun_filter_null);
        }
        // Cancelling first makes a quick second fling restart the fade from the start instead of
        // stacking animations.
        mFilterTxt.animate().cancel();
        mFilterTxt.setText(filterName);
        mFilterTxt.setVisibility(View.VISIBLE);
        mFilterTxt.setAlpha(FADE_IN_START_ALPHA);
        txtFadeIn();
    }

    private void txtFadeIn() {
        // Fades the label in over half of FILTER_ANIMATION_DURATION (500 ms), and its end listener
        // starts the 500 ms fade-out.
        mFilterTxt.animate()
                .alpha(1.0f)
                .setDuration(FILTER_ANIMATION_DURATION / 2)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        txtFadeOut();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                }).start();
    }

    private void txtFadeOut() {
        mFilterTxt.animate()
                .alpha(0.0f)
                .setDuration(FILTER_ANIMATION_DURATION / 2)
                .start();
        // Removes the listener that txtFadeIn attached to the label's animator.
        mFilterTxt.animate()
                .setListener(null);
    }

    public void setDraftImgComplete(boolean enable) {
        // Enabled means white text, the active background and a clickable button. Disabled means
        // secondary-colour text, the edit background and no clicks.
        if (enable) {
            if(isLangUs){
                mCompleteBtn.setTextColor(getResources().getColor(R.color.white));
                mCompleteLayout.setBackground(getResources().getDrawable(R.drawable.shape_draft_bg));
                mCompleteBtn.setEnabled(true);
            }else {
                mCompleteBtn.setTextColor(getResources().getColor(R.color.white));
                mCompleteLayout.setBackground(getResources().getDrawable(R.drawable.shape_draft_bg));
                mCompleteBtn.setEnabled(true);
            }
        } else {
            if(isLangUs){
                mCompleteBtn.setTextColor(getResources().getColor(R.color.text_secondary_color));
                mCompleteLayout.setBackground(getResources().getDrawable(R.drawable.shape_edit_bg));
                mCompleteBtn.setEnabled(false);
            }else {
                mCompleteBtn.setTextColor(getResources().getColor(R.color.text_secondary_color));
                mCompleteLayout.setBackground(getResources().getDrawable(R.drawable.shape_edit_bg));
                mCompleteBtn.setEnabled(false);
            }
        }
    }

    private void handleRecordStart() {
        // Locks the camera, beauty, flash and ratio toggles and the complete button while a clip
        // records. handleRecordCallback unlocks them.
        mRecordBtn.setActivated(true);
        mGalleryBtn.setVisibility(View.GONE);
        mCompleteBtn.setVisibility(View.VISIBLE);
        mDeleteBtn.setVisibility(View.VISIBLE);
        mSwitchRatioBtn.setEnabled(false);
        mSwitchBeautyBtn.setEnabled(false);
        mSwitchCameraBtn.setEnabled(false);
        mSwitchLightBtn.setEnabled(false);
        mCompleteBtn.setEnabled(false);
        isSelected = false;
    }

    private void handleRecordStop() {
        // Only undoes the torch that startRecording turns on for flash ON with the back camera.
        if (mFlashType == FlashType.ON && mCameraType == CameraType.BACK) {
            mRecorder.setLight(FlashType.OFF);
        }
    }

    private void showComplete() {
        // The comparison is strict. For example, with a minimum of 1000 ms, exactly 1000 ms
        // recorded leaves the button not activated.
        if (mClipManager.getDuration() > mClipManager.getMinDuration()) {
            mCompleteBtn.setActivated(true);
        } else {
            mCompleteBtn.setActivated(false);
        }
    }

    private void handleRecordCallback(final boolean validClip, final long clipDuration) {
        // Runs on the UI thread because recorder callbacks call it. It clears all three record
        // button states, commits the clip to the timeline only when it is valid, and otherwise
        // sets the timeline length to 0.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRecordBtn.setActivated(false);
                mRecordBtn.setHovered(false);
                mRecordBtn.setSelected(false);
                if (validClip) {
                    mRecordTimelineView.setDuration((int) clipDuration);
                    mRecordTimelineView.clipComplete();
                } else {
                    mRecordTimelineView.setDuration(0);
                }
                Log.e("validClip", "validClip : " + validClip);
                mRecordTimeTxt.setVisibility(View.GONE);
                mVideo.setVisibility(View.VISIBLE);
                mSwitchCameraBtn.setVisibility(View.VISIBLE);
                mToolBar.setVisibility(View.VISIBLE);
                mRecordLayout.setVisibility(View.VISIBLE);
                mRecordShowtime.setText(videoTime);
                // The mode selector stays hidden once a video has been taken, so the user must
                // delete or save it before switching modes.
                mDrafyLayout.setVisibility(isVideoTake ? View.GONE : View.VISIBLE);
                mSwitchBeautyBtn.setEnabled(true);
                mSwitchCameraBtn.setEnabled(true);
                mSwitchLightBtn.setEnabled(true);
                mCompleteBtn.setEnabled(true);
                mDeleteBtn.setEnabled(true);
                setDraftImgComplete(true);
                showComplete();
            }
        });
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    /**
     * Coordinates of the last down and up events on the preview, compared in onTouch to detect
     * mode-switch swipes.
     */
    float x1 = 0, x2 = 0, y1 = 0, y2= 0;
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        /**
         * 当点击录制按钮时,触发
         */
        if (v == mRecordBtn) {
            // While the camera has failed to open, the event is consumed and only the permission
            // toast is shown.
            if (isOpenFailed) {
                Toast.makeText(this, R.string.aliyun_camera_permission_tip, Toast.LENGTH_SHORT).show();
                return true;
            }
            // In mode 0 each down event toggles recording. Stopping also requests a picture, which
            // becomes the video preview image.
            if (recordMode == 0) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!isRecording) {
                        if (!checkIfStartRecording()) {
                            return false;
                        }
                        mRecordBtn.setHovered(true);
                        startRecording();
                        isRecording = true;
                    } else {
                        stopRecording();
                        isRecording = false;
                        mRecorder.takePhoto(true);
                    }
                }
            } else if (recordMode == 2) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // In mode 2 a down event starts recording. If the button is still pressed 1000
                    // ms later it switches to the selected (hold) look. A down event during a
                    // running tap-recording stops it.
                    downTime = System.currentTimeMillis();
                    if (!isRecording) {
                        if (!checkIfStartRecording()) {
                            // Returning false on the down event means this view receives no
                            // further events for the gesture, so a refused start also ignores the
                            // release.
                            return false;
                        }
                        mRecordBtn.setPressed(true);
                        startRecording();
                        mRecordBtn.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mRecordBtn.isPressed()) {
                                    mRecordBtn.setSelected(true);
                                    mRecordBtn.setHovered(false);
                                }
                            }
                        }, 1000);
                        isRecording = true;
                    } else {
                        stopRecording();
                        isRecording = false;
                        mRecorder.takePhoto(true);
                    }

                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // 计算按下抬起间隔
                    long duration = System.currentTimeMillis() - downTime;
                    mRecordBtn.setPressed(false);
                    if (duration > 1000) {
                        stopRecording();
                        isRecording = false;
                        mRecorder.takePhoto(true);
                    } else {
                        if (!isRecordError) {
                            mRecordBtn.setSelected(false);
                            mRecordBtn.setHovered(true);
                        } else {
                            isRecording = false;
                        }
                    }
                }
            }
        } else if (v.equals(mGlSurfaceView)) {
            // Multi-touch goes to the zoom detector, and single touches go to the detector for
            // tap-to-focus, exposure scroll and filter fling.
            if (event.getPointerCount() >= 2) {
                scaleGestureDetector.onTouchEvent(event);
            } else if (event.getPointerCount() == 1) {
                gestureDetector.onTouchEvent(event);
            }
            // 未录制时滑动切换拍照/录像
            if (!isRecording) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    x1 = event.getX();
                    y1 = event.getY();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    x2 = event.getX();
                    y2 = event.getY();
                    // Once a video has been taken, swipes do not switch modes.
                    if (isVideoTake){
                        return false;
                    }else {
                        if (IsTableUtils.isTablet(getContext())) {
                            // On tablets a swipe down of more than 50 pixels switches to video
                            // mode, and a swipe up switches back to photo mode.
                            if (y2 - y1 > 50) {
                                mCameraBtn.setVisibility(View.GONE);
                                mAudio.setVisibility(View.GONE);
                                mSelectPhoto.setVisibility(View.VISIBLE);
                                mSwitchCameraBtn.setVisibility(View.VISIBLE);
                                mPhotosLayout.setVisibility(View.GONE);
                                mMediaRecordView.setVisibility(View.GONE);
                                mSelectVideo.setBackgroundColor(Color.parseColor("#80000000"));
                                mSelectPhoto.setBackground(null);
                                mDraftSelect.setText(getString(R.string.video));
                                isTakeCamera = false;
                                setDraftImgComplete(false);
                                if (isAudio) {
                                    mMediaRecordView.onPause();
                                    mAudio.setImageResource(R.mipmap.ico_audio_draft);
                                }
                            } else if (y1 - y2 > 50) {
                                mCameraBtn.setVisibility(View.VISIBLE);
                                mAudio.setVisibility(View.VISIBLE);
                                mPhotosLayout.setVisibility(View.VISIBLE);
                                mSelectVideo.setVisibility(View.VISIBLE);
                                mSwitchCameraBtn.setVisibility(View.VISIBLE);
                                mSelectPhoto.setBackgroundColor(Color.parseColor("#80000000"));
                                mSelectVideo.setBackground(null);
                                mDraftSelect.setText(getString(R.string.photo));
                                isTakeCamera = true;
                                if (mSelectedFiles != null && mSelectedFiles.size() > 0 || isAudio) {
                                    setDraftImgComplete(true);
                                    if (isAudio) {
                                        mMediaRecordView.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    setDraftImgComplete(false);
                                }
                            }
                        } else {
                            // On phones a swipe left of more than 50 pixels switches to video
                            // mode, and a swipe right switches to photo mode. For example, a down
                            // at x=300 and an up at x=200 gives a difference of 100, which selects
                            // video.
                            if (x1 - x2 > 50) {
                                mCameraBtn.setVisibility(View.GONE);
                                mAudio.setVisibility(View.GONE);
                                mSelectPhoto.setVisibility(View.VISIBLE);
                                mSwitchCameraBtn.setVisibility(View.VISIBLE);
                                mPhotosLayout.setVisibility(View.GONE);
                                mMediaRecordView.setVisibility(View.GONE);
                                mSelectVideo.setVisibility(View.INVISIBLE);
                                mDraftSelect.setText(getString(R.string.video));
                                isTakeCamera = false;
                                setDraftImgComplete(false);
                                if (isAudio) {
                                    mMediaRecordView.onPause();
                                    mAudio.setImageResource(R.mipmap.ico_audio_draft);
                                }
                            } else if (x2 - x1 > 50) {
                                mCameraBtn.setVisibility(View.VISIBLE);
                                mAudio.setVisibility(View.VISIBLE);
                                mPhotosLayout.setVisibility(View.VISIBLE);
                                mSelectVideo.setVisibility(View.VISIBLE);
                                mSwitchCameraBtn.setVisibility(View.VISIBLE);
                                mSelectPhoto.setVisibility(View.INVISIBLE);
                                mDraftSelect.setText(getString(R.string.photo));
                                isTakeCamera = true;
                                if (mSelectedFiles != null && mSelectedFiles.size() > 0 || isAudio) {
                                    setDraftImgComplete(true);
                                    if (isAudio) {
                                        mMediaRecordView.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    setDraftImgComplete(false);
                                }
                            }
                        }
                    }
                }
            }
        }


        // Returning true keeps the following events of the gesture coming to this listener.
        return true;
    }

    /**
     * Long press, show press and down are received but do nothing here. Tap, scroll and fling do
     * the work.
     */
    @Override
    public void onLongPress(MotionEvent e) {

    }

    /**
     * 单击手势操作：单击对焦
     * @param e
     * @return
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        //单击对焦
        float x = e.getX();
        float y = e.getY();
        // The focus point is sent as fractions of the preview size. For example, a tap at (540,
        // 720) on a 1080x1440 preview gives (0.5, 0.5).
        mRecorder.setFocus(x / mGlSurfaceView.getWidth(), y / mGlSurfaceView.getHeight());
        return false;
    }

    /**
     * 滑动手势操作
     *
     * @param e1
     * @param e2
     * @param distanceX
     * @param distanceY
     * @return
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Mostly horizontal drags are ignored. GestureDetector reports distanceY as the previous y
        // minus the current y, so dragging up raises exposure. For example, 144 pixels on a
        // 1440-pixel preview adds 0.1, and the result is then clamped to 0 to 1.
        if (Math.abs(distanceX) > 20) return false;
        exposureCompensationRatio += distanceY / mGlSurfaceView.getHeight();
        if (exposureCompensationRatio > 1.0f) {
            exposureCompensationRatio = 1.0f;
        }
        if (exposureCompensationRatio < 0.0f) {
            exposureCompensationRatio = 0.0f;
        }
        mRecorder.setExposureCompensationRatio(exposureCompensationRatio);
        return false;
    }


    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // With no filters, or while recording, the fling is consumed without any change.
        if (filterList == null || filterList.length == 0) return true;
        if (mRecordBtn.isActivated()) {
            return true;
        }
        // A fast enough fling to the right moves to the next filter and wraps from the last back
        // to 0. A fast fling to the left moves back and wraps from 0 to the last index. Slower
        // flings change nothing.
        if (velocityX > MAX_SWITCH_VELOCITY) {
            filterIndex++;
            if (filterIndex >= filterList.length) {
                filterIndex = 0;
            }
        } else if (velocityX < -MAX_SWITCH_VELOCITY) {
            filterIndex--;
            if (filterIndex < 0) {
                filterIndex = filterList.length - 1;
            }
        } else {
            return true;
        }
        EffectFilter effectFilter = new EffectFilter(filterList[filterIndex]);
        mRecorder.applyFilter(effectFilter);
        showFilter(effectFilter.getName());
        return false;
    }

    /**
     * 缩放手势操作
     *
     * @param detector
     * @return
     */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Only the change since the previous callback is added to the zoom. For example, factors
        // of 1.0 and then 1.1 add 0.1. The total is clamped to 0 to 1.
        float diffZoom = detector.getScaleFactor() - lastScaleFactor;
        scaleFactor += diffZoom;
        lastScaleFactor = detector.getScaleFactor();
        if (scaleFactor < 0.0f) {
            scaleFactor = 0.0f;
        }
        if (scaleFactor > 1.0f) {
            scaleFactor = 1.0f;
        }
        mRecorder.setZoom(scaleFactor);
        return false;
    }

    /**
     * 开始缩放
     *
     * @param detector
     * @return
     */
    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Resets the baseline at the start of each pinch so the first onScale of a gesture adds
        // only that gesture's change.
        lastScaleFactor = detector.getScaleFactor();
        return true;
    }

    /**
     * 缩放结束
     *
     * @param detector
     */
    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }


    /**************************图片选择界面*******************************/

    private class PhotoAdapter extends RecyclerView.Adapter<GridViewHolder> {

        /**
         * A filtered copy of the photo entries, rebuilt on every update, so the adapter never
         * holds the activity's list itself.
         */
        List<LocalFile> files;

        private PhotoAdapter(List<LocalFile> files) {
            getPhotoFiles(files);
        }

        public void updateFiles(List<LocalFile> files) {
            getPhotoFiles(files);
            notifyDataSetChanged();
        }

        /**
         * Checks the size of the list passed in, but copies type 0 and type -1 entries from
         * mSelectedFiles, so audio entries never appear as thumbnails. Every shown caller passes
         * mSelectedFiles. An empty list also disables the complete button.
         */
        private void getPhotoFiles(List<LocalFile> files) {
            this.files = new ArrayList<>();
            if (files.size() > 0) {
                for (LocalFile file : mSelectedFiles) {
                    if (file.type == 0 || file.type == -1) {
                        this.files.add(file);
                    }
                }
            } else {
                setDraftImgComplete(false);
            }

        }

        @Override
        public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GridViewHolder(LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_moment_take_photo_item, parent, false));
        }

        @Override
        public void onBindViewHolder(GridViewHolder holder, int position) {
            LocalFile file = files.get(position);
            holder.bindView(file, position);
        }

        @Override
        public int getItemCount() {
            return files.size();
        }
    }

    private class GridViewHolder extends RecyclerView.ViewHolder {
        RoundAngleImageView mImage;
        ImageView deleteImage;
        View itemView;

        public GridViewHolder(View itemView) {
            super(itemView);
            mImage = (RoundAngleImageView) itemView.findViewById(R.id.sv_photo);
            deleteImage = (ImageView) itemView.findViewById(R.id.img_delete);
            this.itemView = itemView;
        }

        /**
         * Collects the same types in the same order as the adapter, so the clicked position
         * indexes the right photo. It prefers originalPath and falls back to previewPath.
         */
        private String[] getPhotoUrls() {
            List<String> urls = new ArrayList<>();
            for (LocalFile file : mSelectedFiles) {
                if (file.type == 0 || file.type == -1) {
                    if (!TextUtils.isEmpty(file.originalPath)) {
                        urls.add(file.originalPath);
                    } else if (!TextUtils.isEmpty(file.previewPath)) {
                        urls.add(file.previewPath);
                    }

                }
            }
            String[] photos = new String[urls.size()];
            for (int i = 0; i < urls.size(); i++) {
                photos[i] = urls.get(i);
            }
            return photos;
        }

        private void bindView(final LocalFile file, final int position) {
            if (!TextUtils.isEmpty(file.originalPath)) {
                ImageUtil.loadImage(getBaseContext(), file.originalPath, mImage);
                // Binding the fifth thumbnail (position 4) scrolls the strip right by 200 pixels
                // so that new photos come into view.
                if(position == 4){
                    scrollView.smoothScrollBy(200,0);
                }
            }
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getBaseContext(), PhotoGalleryActivity.class);
                    intent.putExtra("urls", getPhotoUrls());
                    intent.putExtra("position", position);
                    // Opens the full-screen gallery with a scale-up animation starting from the
                    // centre of the tapped thumbnail.
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(v, v.getWidth() / 2, v.getHeight() / 2, 0, 0);
                    startActivity(intent, options.toBundle());
                }
            });
            deleteImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deleting a thumbnail removes its entry, frees one photo slot and rebuilds
                    // the strip.
                    mSelectedFiles.remove(file);
                    maxPhotoNum += 1;
                    mPhotoAdapter.updateFiles(mSelectedFiles);
                }
            });
        }
    }
    /**************************添加日志界面*******************************/

    @Override
    public void createMomentSuccess() {


    }

    @Override
    public void editMomentSuccess(Moment moment) {

    }

    /**
     * 日志请求信息
     */
    public MomentEditRequest mMomentEditRequest = new MomentEditRequest();

    @Override
    public IMomentContract.IMomentEditPresenter getPresenter() {
        // The presenter is created on first use and reused for every later save.
        if (mPresenter == null) {
            mPresenter = new MomentEditPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        // The dialog is dismissed only when its owning activity is neither finishing nor
        // destroyed, and any failure is swallowed. The reference is dropped either way, so the
        // next showLoadingDialog creates a new dialog.
        if (mLoadingDialog != null){
            if (mLoadingDialog.isShowing()){
                Context context = ((ContextWrapper) mLoadingDialog.getContext()).getBaseContext();
                if (context instanceof Activity){
                    Activity activity = (Activity) context;
                    if (!activity.isFinishing()&&!activity.isDestroyed()){
                        try {
                            mLoadingDialog.dismiss();
                        } catch (Exception e) {
                        }
                    }
                }else {
                    try {
                        mLoadingDialog.dismiss();
                    } catch (Exception e) {
                    }
                }

            }
            mLoadingDialog = null;
        }
    }

    /**
     * Backing field for getPresenter. It stays null until the first save.
     */
    IMomentContract.IMomentEditPresenter mPresenter;
    public boolean validateEditMomentParams() {
        // Fills the parts of the request that do not depend on the media: the class id when known,
        // the draft and private flags, the current time in the patternFullZ format, and the
        // current user's id.
        if (mClassForMenu != null) {
            mMomentEditRequest.classId = mClassForMenu.classId;
        }
        mMomentEditRequest.isDraft = true;
        mMomentEditRequest.isPrivate = true;
        mMomentEditRequest.publishedTime = DateUtils.getSimpleDate(new Date(System.currentTimeMillis()), DateUtils.patternFullZ);
        mMomentEditRequest.objectId = currentUser.objectID;
        // A visible audio view with a recorded file replaces the first type 2 entry with the
        // current recording. The loop breaks right after remove, so the for-each iterator is never
        // advanced past the change, which would throw ConcurrentModificationException.
        if (mMediaRecordView.getVisibility() == View.VISIBLE&&mMediaRecordView.getRecordLocalFile()!=null){
            if (mSelectedFiles.size() > 0){
                for (LocalFile file : mSelectedFiles){
                    if (file.type == 2){
                        mSelectedFiles.remove(file);
                        break;
                    }
                }
            }
            mSelectedFiles.add(mMediaRecordView.getRecordLocalFile());
        }
        // 先放在localFiles里面
        if (isTakeCamera) {
            mMomentEditRequest.localFiles = mSelectedFiles;
        } else {
            mMomentEditRequest.localFiles = mSelectedVideoFiles;
        }
        // 如果不为空
        if (!mMomentEditRequest.hasMustParams()) {
            showNoContentDialog();
            return false;
        } else {
            // Without a type already set, the moment defaults to "photo" and becomes "video" if
            // any file has type 1.
            if (TextUtils.isEmpty(mMomentEditRequest.momentType)) {
                mMomentEditRequest.momentType = "photo";
                if (mMomentEditRequest.localFiles.size() != 0) {
                    for (LocalFile file : mMomentEditRequest.localFiles) {
                        if (file.type == 1) {
                            mMomentEditRequest.momentType = "video";
                            break;
                        }
                    }
                }
            }
        }
        return true;
    }

    public void showNoContentDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(getString(R.string.str_add_moment_no_input));
        builder.setPositiveButton(getString(R.string.str_btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        // Touching outside does not close this dialog. Only its OK button dismisses it.
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }



    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void networkRequestFailed(String msg) {
        dismissLoadingDialog();
        ToastUtils.showToast(getContext(),msg);
    }

    @Override
    public void createMomentOffline(final MomentEditRequest momentEditRequest) {
        // Posted so that caching and resetting run after the current callback returns, on the
        // looper of the thread that created the Handler.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                CacheUtils.saveMomentEditRequest(momentEditRequest);
                // The upload service is started only if no running service has that class name.
                // Oreo and later versions start it as a foreground service.
                if(!isServiceRunning(getContext(), "com.jaldedex.childfolio.offline.MomentUploadService")){
                    Intent intentService = new Intent(getContext(), MomentUploadService.class);
                    if(AppVersionUtils.isUpOreo()){
                        startForegroundService(intentService);
                    }else {
                        startService(intentService);
                    }

                }
                isShow();
                // A new request object is used so the next draft starts empty, with no fields left
                // over from the one just cached.
                mMomentEditRequest = new MomentEditRequest();
                setDraftImgComplete(false);

                // Photo mode clears the photos, refreshes the strip, restores 9 slots and removes
                // the audio note. Video mode discards the clips and resets the video preview,
                // timer and mode selector.
                if(isTakeCamera){
                    mSelectedFiles.clear();
                    addPhoto();
                    maxPhotoNum = 9;
                    mMediaRecordView.setVisibility(View.GONE);
                    if (isAudio){
                        mMediaRecordView.deleteRecord();
                    }
                }else {
                    mSelectedVideoFiles.clear();
                    mClipManager.deleteAllPart();
                    mVideo.setVisibility(View.GONE);
                    mRecordLayout.setVisibility(View.GONE);
                    mSelectPhoto.setVisibility(View.VISIBLE);

                    mDrafyLayout.setVisibility(View.VISIBLE);
                    circleProgressBar.setProgress(0);
                    mRecordShowtime.setText("00");
                    isVideoTake = false;
                }
            }
        });
    }

    private void isShow() {
        // On mobile data the upload goes ahead if the global "upload" preference or the user's
        // earlier answer allows it, and otherwise the network dialog asks. On Wi-Fi or with no
        // network, OfflineEvent is posted at once.
        if (PhoneUtils.hasNetWork(this) && !PhoneUtils.isWifi(this)) {
            boolean isUpload = SpHandler.getInstance(this).getBoolean("upload", false);
            boolean b = SpHandler.getInstance(this).getBoolean(currentUser.objectID, false);

            if (isUpload) {
                EventBus.getDefault().post(new OfflineEvent(true));
            } else {
                if (b){
                    EventBus.getDefault().post(new OfflineEvent(true));
                }else {
                    showNetWorkDialog();
                }

            }
        } else {
            EventBus.getDefault().post(new OfflineEvent(true));
        }
    }

    private void showNetWorkDialog() {
        // The two choices are opening the network settings path and saving for later. Either
        // choice stores the per-user flag, so onResume and isShow stop asking.
        final String[] alertItems = new String[]{getString(R.string.str_offline_network_change),
                getString(R.string.str_offline_network_save)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        TextView textView = new TextView(getContext());
        textView.setText(getString(R.string.str_offline_network_msg));
        textView.setPadding(40,40,40,60);
        textView.setTextSize(18);
        textView.setTextColor(getResources().getColor(R.color.text_primary_color));
        builder.setCustomTitle(textView);
        builder.setItems(alertItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SpHandler.getInstance(getContext()).putBoolean(currentUser.objectID, true);
                switch (which) {
                    case 0:
                        // The first choice opens the main screen with a true "value" extra, and
                        // the second posts OfflineEvent so the upload can continue.
                        Intent intent = new Intent(getContext(), TeacherMainNewActivity.class);
                        intent.putExtra("value", true);
                        startActivity(intent);
                        break;
                    case 1:
                        EventBus.getDefault().post(new OfflineEvent(true));
                        break;
                    default:
                        break;
                }
            }
        });
        // Stored in a field so that onResume can show it again and onStop can dismiss it. It
        // cannot be cancelled, so the user must choose one option.
        dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();

    }

    private void setSelectRecordState(boolean selected) {
        // true adds a placeholder audio entry of type 2. false removes the first type 2 entry,
        // clears isAudio and the request's audio URL, and disables the complete button when that
        // entry was the only file.
        if(selected){
            LocalFile localFile = new LocalFile(null,null,2);
            mSelectedFiles.add(localFile);
        }else {
            if(mSelectedFiles.size()>0){
                for (LocalFile localFile : mSelectedFiles) {
                    if(localFile.type == 2){
                        isAudio = false;
                        if(mSelectedFiles.size()==1){
                            setDraftImgComplete(false);
                        }
                        mSelectedFiles.remove(localFile);
                        if (mMomentEditRequest != null){
                            mMomentEditRequest.audioAnnotationURL = "";
                        }
                        break;
                    }

                }
            }

        }

    }

    /**
     * @param mContext
     * @param serviceName
     *            是包名+Service的类名
     */
    public static boolean isServiceRunning(Context mContext,String serviceName) {
        ActivityManager myManager = null;
        ArrayList<RunningServiceInfo> runningService  = null;
        boolean isRunning = false;
        // An empty or null name returns false. The literal's equals handles null without a
        // NullPointerException before the null check is reached.
        if ("".equals(serviceName) || serviceName == null)
            return false;
        else {
            myManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            // Asks for at most 30 running services and compares each one's class name with the
            // given fully qualified name.
            runningService = (ArrayList<RunningServiceInfo>) myManager.getRunningServices(30);
            for (int i = 0; i < runningService.size(); i++) {
                if (runningService.get(i).service.getClassName().toString()
                        .equals(serviceName)) {
                    isRunning = true;
                    break;
                }
            }
            return isRunning;
        }
    }

}
