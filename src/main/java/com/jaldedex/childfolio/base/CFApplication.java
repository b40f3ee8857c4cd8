/*
 * Sets up the whole app when its process starts, and also hosts a floating music player that any
 * screen can open. onCreate stores the static instance and applies the saved locale first. It then
 * returns early inside the LeakCanary analyzer process; otherwise it runs every SDK, network,
 * image, chat, push and analytics setup in a fixed order. initNetwork runs before initFresco
 * because initFresco builds its HTTP client from RetrofitUtils. The floating player keeps its
 * view, window, MediaPlayer and CountDownTimer in fields that initFloatPlay, its click listeners
 * and setTimer all share.
 */
package com.jaldedex.childfolio.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chat.application.JGApplication;
import chat.entity.NotificationClickEventReceiver;
import chat.pickerimage.utils.StorageUtil;
import chat.utils.SharePreferenceManager;
import chat.utils.imagepicker.GlideImageLoader;
import chat.utils.imagepicker.ImagePicker;
import chat.utils.imagepicker.view.CropImageView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;

import com.adobe.creativesdk.foundation.AdobeCSDKFoundation;
import com.adobe.creativesdk.foundation.auth.IAdobeAuthClientCredentials;
import com.aliyun.common.httpfinal.QupaiHttpFinal;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.listener.RequestLoggingListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceManager;
import com.hpplay.sdk.source.browse.api.LelinkSetting;
import com.lll.commonlibrary.net.NetConfig;
import com.lll.commonlibrary.util.AppVersionUtils;
import com.lll.commonlibrary.util.CrashHandler;
import com.lll.commonlibrary.util.LogUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.dao.DaoMaster;
import com.jaldedex.childfolio.dao.DaoSession;
import com.jaldedex.childfolio.http.AppConfig;
import com.jaldedex.childfolio.net.CommunityTokenInterceptor;
import com.jaldedex.childfolio.net.NewTokenInterceptor;
import com.jaldedex.childfolio.net.RetrofitCommunityPostUtils;
import com.jaldedex.childfolio.net.RetrofitNewPostUtils;
import com.jaldedex.childfolio.net.RetrofitPortUtils;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.TokenInterceptor;
import com.jaldedex.childfolio.net.rxdownload.DownloadManagerFactory;
import com.jaldedex.childfolio.offline.UpdateService;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.ComUtils;
import com.jaldedex.childfolio.util.LanguageUtils;
import com.jaldedex.childfolio.util.LocalImageHelper;
import com.jaldedex.childfolio.util.SpHandler;
import com.squareup.leakcanary.LeakCanary;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.yhao.floatwindow.FloatWindow;
import com.yhao.floatwindow.IFloatWindow;
import com.youdao.sdk.app.Language;
import com.youdao.sdk.app.YouDaoApplication;
import com.youdao.sdk.ydonlinetranslate.Translator;
import com.youdao.sdk.ydtranslate.TranslateParameters;

import io.intercom.android.sdk.Intercom;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class CFApplication extends JGApplication implements IAdobeAuthClientCredentials {

    /**
     * Set in onCreate; getApplication returns null to anything that asks before the Application is
     * created.
     */
    private static CFApplication mApplication;
    private DaoSession mDaoSession;
    private Translator translator;

    public static CFApplication getApplication() {
        return mApplication;
    }

    /**
     * Opens the "child-folio-db" database lazily on first call and reuses the same session after
     * that. It relies on getApplication(), so it only works after onCreate has assigned
     * mApplication.
     */
    public DaoSession getDaoSession() {
        if (mDaoSession == null) {
            DaoMaster.DevOpenHelper openHelper = new DaoMaster.DevOpenHelper(CFApplication.getApplication(), "child-folio-db", null);
            mDaoSession = new DaoMaster(openHelper.getWritableDatabase()).newSession();
        }
        return mDaoSession;
    }

    /**
     * Public and also called from onCreate; builds the settings from the app id and secret and
     * hands them to the service manager singleton.
     */
    public void initLeBo() {
        LelinkSetting settings = new LelinkSetting.LelinkSettingBuilder("YOUR_LELINK_APP_ID", "YOUR_LELINK_APP_SECRET").build();
        LelinkServiceManager.getInstance(this).setLelinkSetting(settings);
    }

    /**
     * A configuration change can replace the resources' locale, so the saved app language is
     * applied again after the superclass handles it.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        languageWork();
    }

    /**
     * 国际化功能
     */
    private void languageWork() {
        // Reads the saved locale and writes it back into this context's resources.
        LanguageUtils.updateLocale(this, LanguageUtils.getLocale(this));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any setup runs so that getApplication() and getDaoSession() work for
        // code called later in this method.
        mApplication = this;
        // Runs before the analyzer check, so the locale is applied in every process, including
        // LeakCanary's.
        languageWork();//国际化功能
        // Returning here skips every SDK setup below in the analyzer process.
        if (LeakCanary.isInAnalyzerProcess(this)) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return;
        }
        LeakCanary.install(this);
        LogUtils.isDebug = false;
        // System.loadLibrary throws UnsatisfiedLinkError if a library cannot be found, which would
        // end onCreate at this point.
        loadLibs();
        QupaiHttpFinal.getInstance().initOkHttpFinal();
        // Must come before initFresco, which takes its OkHttp client from
        // RetrofitUtils.getInstance(this).
        initNetwork(this);
        initIntercom();
        AdobeCSDKFoundation.initializeCSDKFoundation(this);
        DownloadManagerFactory.getInstance(getApplication());
        startPubService();
        updateCore();
        preInitX5Core();
        initFresco();
        CrashHandler.getInstance(this);
        UmengShare();
        TalkingData();
        setJPush();
        // setJChat initializes Fresco only when it has not been initialized yet, so the OkHttp
        // pipeline config from initFresco stays in effect when initFresco runs first.
        setJChat();
        initLeBo();
        initLocalImageHelper();
        createCacheDir();
    }

    /**
     * Runs in this order: storage util, a fallback Fresco setup, JMessageClient init and then
     * debug mode, chat preferences, the notification flag, the notification click receiver, and
     * finally the image picker.
     */
    private void setJChat() {
        StorageUtil.init(this, null);

        /**
         * Fresco图片加载 必须初始化
         */
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(getApplicationContext());
        }

        /**
         * 初始化JMessageClient，
         * 只有初始化后，可以直接使用JMessageClient类进行操作。
         *
         * @param boolean 默认为false，如果想在Debug模式看到SDK的调试信息，则传true参数即可。
         */
        JMessageClient.init(getApplicationContext(), true);

        /**
         * 上面静态方法初始化之后，还需要调一下这个方法，才能展示出log。
         *
         * @param boolean debugMode
         */
        JMessageClient.setDebugMode(true);


        // Chat settings are kept in the preference file named by JCHAT_CONFIGS.
        SharePreferenceManager.init(getApplicationContext(), JCHAT_CONFIGS);

        /**
         * 极光IM开启通知
         * 开启：notificationMode = 7;
         * 关闭：notificationMode = 0;
         */
        int notificationMode = 7;
        JMessageClient.setNotificationFlag(notificationMode);
        /* 通知栏通知点击事件接收者*/
        new NotificationClickEventReceiver(getApplicationContext());

        //初始化选图工具
        initImagePicker();

    }

    /**
     * Configures the ImagePicker singleton once for the whole process; the inherited maxImgCount
     * caps how many images can be selected.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();

        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(true);                            //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        // The crop box is 800x800 screen pixels, while the saved file is 1000x1000, so the output
        // size does not depend on the box size.
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
    }

    /**
     * Only delegates to TbsX5.
     */
    private void preInitX5Core() {
        TbsX5();
    }

    private void TbsX5() {
        // These callbacks only log: whether the X5 view initialised, and when the core finished
        // loading.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {


            @Override
            public void onViewInitFinished(boolean arg0) {
                Log.e("@@", "加载内核是否成功===:" + arg0);
            }

            @Override
            public void onCoreInitFinished() {
                Log.e("@@", "加载内核完成");
            }
        };

        //x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);

        // Download progress is ignored; only install and download completion codes are logged.
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadProgress(int i) {

            }

            @Override
            public void onInstallFinish(int i) {
                Log.e("@@", "加载内核安装完成:" + i);
            }

            @Override
            public void onDownloadFinish(int i) {
                Log.e("@@", "加载内核下载完成:" + i);
            }
        });
        // Allows the X5 kernel to be downloaded over mobile data as well as Wi-Fi.
        QbSdk.setDownloadWithoutWifi(true);
    }


    /**
     * On Android 8.0 and later an app cannot start a service from the background, so
     * startForegroundService is used. UpdateService must then call startForeground within the
     * system's time limit or be stopped.
     */
    private void updateCore() {
        Intent downloadService = new Intent(this, UpdateService.class);
        if (AppVersionUtils.isUpOreo()) {
            startForegroundService(downloadService);
        } else {
            startService(downloadService);
        }
    }

    /**
     * Shared by initLocalImageHelper and its content observers.
     */
    private static Handler sHandler;

    /**
     * Created lazily. new Handler() binds to the calling thread's Looper, and the first call
     * happens from onCreate on the main thread. Callers on a thread without a Looper get an
     * exception if this is the first call.
     */
    public static Handler getHandler() {
        if (sHandler == null) {
            sHandler = new Handler();
        }
        return sHandler;
    }

    private void setJPush() {
        JPushInterface.setDebugMode(true);
        JPushInterface.init(getApplicationContext());
    }


    private void TalkingData() {
        // 开启调试模式
        TCAgent.LOG_ON = true;
        // 配置 SDK
        TCAgent.init(this, "YOUR_TALKINGDATA_APP_ID", "TalkingData");
        TCAgent.setReportUncaughtExceptions(true);
    }

    /**
     * Not called from onCreate, so getTranslator returns null until this has run. Worked cases for
     * the "language" preference: 0 translates from Chinese to English; 1 translates from English
     * to Chinese; the default -1, or any other value, gives English to English.
     */
    public void YouDaoTranslate() {
        // 有道appkey
        final String youdaoAppKey = "YOUR_YOUDAO_APP_KEY";

        // 初始化应用程序信息
        YouDaoApplication.init(this, youdaoAppKey);

        int Language = SpHandler.getInstance(getApplicationContext()).getInteger("language", -1);
        Language from = com.youdao.sdk.app.LanguageUtils.getLangByName(Language == 0 ? "中文" : "英文");
        Language to = com.youdao.sdk.app.LanguageUtils.getLangByName(Language == 1 ? "中文" : "英文");
        // 创建翻译参数
        TranslateParameters translateParameters = new TranslateParameters.Builder()
                .source("安卓 时光迹 教师版")
                .from(from)
                .to(to)
                .build();

        // Stored so that getTranslator can hand the same instance to callers.
        translator = Translator.getInstance(translateParameters);
    }

    public Translator getTranslator() {
        return translator;
    }

    private void UmengShare() {
        //初始化sdk
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "umeng", 1, "");
        //微信
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");

    }

    /**
     * Loads the native video and face libraries that the SDKs set up later in onCreate use.
     */
    private void loadLibs() {
        System.loadLibrary("encoder");
        System.loadLibrary("openh264");
        System.loadLibrary("AliFaceAlignmentModule");
        System.loadLibrary("aliface_jni");
        System.loadLibrary("QuCore-ThirdParty");
        System.loadLibrary("QuCore");
    }

    /**
     * JCHAT_CONFIGS names the chat preference file. FLOAT_MUSIC is the tag that both registers the
     * floating player window and looks it up.
     */
    private static final String JCHAT_CONFIGS = "JChat_configs";
    private static final String FLOAT_MUSIC = "float_music";

    /**
     * Reads the US-server flag and base URL from preferences; the base URL falls back to
     * AppConfig.getBaseHost(). The two main clients share one TokenInterceptor instance, while the
     * new-post and community clients each get their own interceptor type. Each client is built
     * only after its interceptor is added.
     */
    public void initNetwork(Context mContext) {
        CFConstant.isUSServer = SpHandler.getInstance(this).getBoolean("isus_server", false);//是否是美国服
        NetConfig.BASE_URL = SpHandler.getInstance(mContext).getString("base_url", AppConfig.getBaseHost());
        NetConfig.SHOW_NET_LOG = false;
        TokenInterceptor tokenInterceptor = new TokenInterceptor(mContext);
        CommunityTokenInterceptor communityTokenInterceptor = new CommunityTokenInterceptor(mContext);
        NewTokenInterceptor newTokenInterceptor = new NewTokenInterceptor(mContext);
        RetrofitUtils.getInstance(mContext).addInterceptor(tokenInterceptor).build();
        RetrofitPortUtils.getInstance(mContext).addInterceptor(tokenInterceptor).build();
        RetrofitNewPostUtils.getInstance(mContext).addInterceptor(newTokenInterceptor).build();
        RetrofitCommunityPostUtils.getInstance(mContext).addInterceptor(communityTokenInterceptor).build();
        initTestEnvironment();
    }

    /**
     * Call this after changing the "base_url" preference. It destroys all four clients and
     * rebuilds them with fresh interceptors against the newly read URL. Unlike initNetwork, it
     * does not re-read "isus_server".
     */
    public void updateNetwork() {
        RetrofitUtils.getInstance(this).destroy();
        RetrofitPortUtils.getInstance(this).destroy();
        RetrofitCommunityPostUtils.getInstance(this).destroy();
        RetrofitNewPostUtils.getInstance(this).destroy();

        NetConfig.BASE_URL = SpHandler.getInstance(this).getString("base_url", AppConfig.getBaseHost());
        NetConfig.SHOW_NET_LOG = false;
        TokenInterceptor tokenInterceptor = new TokenInterceptor(this);
        CommunityTokenInterceptor communityTokenInterceptor = new CommunityTokenInterceptor(this);
        NewTokenInterceptor newTokenInterceptor = new NewTokenInterceptor(this);
        RetrofitUtils.getInstance(this).addInterceptor(tokenInterceptor).build();
        RetrofitPortUtils.getInstance(this).addInterceptor(tokenInterceptor).build();
        RetrofitNewPostUtils.getInstance(this).addInterceptor(newTokenInterceptor).build();
        RetrofitCommunityPostUtils.getInstance(this).addInterceptor(communityTokenInterceptor).build();
        initTestEnvironment();
    }

    /**
     * 初始化测试環境信息
     */
    private void initTestEnvironment() {
        // Reset to false every time the network clients are built or rebuilt.
        CFConstant.isInternalDevelopmentApp = false;
    }

    /**
     * Every image request goes through the RetrofitUtils OkHttp client, and RequestLoggingListener
     * logs each request.
     */
    private void initFresco() {
        Set<RequestListener> listeners = new HashSet<>();
        listeners.add(new RequestLoggingListener());
        ImagePipelineConfig imagePipelineConfig = OkHttpImagePipelineConfigFactory
                .newBuilder(this,
                        RetrofitUtils.getInstance(this).getOkHttpBuilder().build())
                .setRequestListeners(listeners)
                .build();

        // Because this runs before setJChat, the hasBeenInitialized check there skips the plain
        // initialisation and keeps this configuration.
        Fresco.initialize(this, imagePipelineConfig);
    }

    /**
     * 功能：连接客服系统初始化
     */
    private void initIntercom() {
        //Android客户端内置SDK
        Intercom.initialize(this,
                "YOUR_INTERCOM_API_KEY",
                "YOUR_INTERCOM_APP_ID");
    }

    /**
     * These four methods give the Adobe SDK its credentials: a client id and secret, no redirect
     * URI, and an empty scope list.
     */
    @Override
    public String getClientID() {
        return "YOUR_ADOBE_CLIENT_ID";
    }

    @Override
    public String getClientSecret() {
        return "YOUR_ADOBE_CLIENT_SECRET";
    }

    @Override
    public String getRedirectURI() {
        return null;
    }

    @Override
    public String[] getAdditionalScopesList() {
        return new String[0];
    }

    private void startPubService() {
    }

    /**
     * The first load of images and videos is posted to the main-thread handler, so it runs after
     * onCreate returns rather than during startup.
     */
    private void initLocalImageHelper() {
        sHandler = getHandler();
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                LocalImageHelper.getInstance().loadImage();
                LocalImageHelper.getInstance().loadVideo();
            }
        });
        // Passing true also reports changes to any item under the external images URI. Each change
        // clears the helper's data and reloads images only.
        getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, new ContentObserver(sHandler) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                LogUtils.e("----" + selfChange);
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LocalImageHelper.getInstance().reloadData();
                        LocalImageHelper.getInstance().loadImage();
                    }
                });
            }
        });
        // Same pattern for videos: any change under the external video URI clears the helper's
        // data and reloads videos only.
        getContentResolver().registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, new ContentObserver(sHandler) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                LogUtils.e("----" + selfChange);
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LocalImageHelper.getInstance().reloadData();
                        LocalImageHelper.getInstance().loadVideo();
                    }
                });
            }
        });
    }

    /**
     * Runs on its own thread and creates the image, record and video cache folders. It does
     * nothing when external storage is not mounted. The mkdirs result is ignored, and any
     * exception is only printed.
     */
    private void createCacheDir() {
        new Thread() {
            @Override
            public void run() {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    try {
                        File dirImage = new File(CFConstant.IMAGE_FULL_CACHE_PATH);
                        if (!dirImage.exists()) {
                            dirImage.mkdirs();
                        }
                        File dirRecord = new File(CFConstant.RECORD_FULL_CACHE_PATH);
                        if (!dirRecord.exists()) {
                            dirRecord.mkdirs();
                        }
                        File dirVideo = new File(CFConstant.VIDEO_FULL_CACHE_PATH);
                        if (!dirVideo.exists()) {
                            dirVideo.mkdirs();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * Floating player state. The view and its child views are created once and reused.
     * mMediaPlayer and mTimer are replaced each time a track starts.
     */
    private CheckBox mCheckStartStop;
    private RelativeLayout mRltClose;
    private TextView mTextName;
    private TextView mTextTime;
    private View mMusicView;
    private CountDownTimer mTimer;
    private MediaPlayer mMediaPlayer;
    private IFloatWindow mFloatWindow;

    /**
     * Inflates the view and wires its listeners only on the first call, and registers the window
     * under FLOAT_MUSIC only when none exists. It then shows the window, swaps in a fresh
     * MediaPlayer and prepares it asynchronously. IOException from setDataSource goes to the
     * caller before preparation starts.
     */
    public void initFloatPlay(String path, String name) throws IOException {
        // 创建悬浮球视图
        if (mMusicView == null) {
            mMusicView = View.inflate(getApplicationContext(), R.layout.view_play_music, null);
            mCheckStartStop = (CheckBox) mMusicView.findViewById(R.id.mCheckStartStop);
            mRltClose = (RelativeLayout) mMusicView.findViewById(R.id.mRltClose);
            mTextName = (TextView) mMusicView.findViewById(R.id.mTextName);
            mTextTime = (TextView) mMusicView.findViewById(R.id.mTextTime);
            //播放点击事件
            mCheckStartStop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // A checked box means paused: checking pauses a playing track, and unchecking
                    // resumes it.
                    if (isChecked) {
                        if (mMediaPlayer.isPlaying()) {
                            mMediaPlayer.pause();
                        }
                    } else {
                        mMediaPlayer.start();
                    }
                }
            });
            //关闭点击事件
            mRltClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The released player stays referenced in mMediaPlayer, so the next
                    // initFloatPlay takes the release-and-recreate branch.
                    mMediaPlayer.release();
                    FloatWindow.destroy(FLOAT_MUSIC);
                    mFloatWindow = null;
                    if (mTimer != null) {
                        mTimer.cancel();
                    }
                }
            });
        }
        // 创建悬浮球实例
        if (FloatWindow.get(FLOAT_MUSIC) == null) {
            // Built with desktop show enabled, so the player stays visible when the app is not in
            // the foreground.
            FloatWindow
                    .with(getApplicationContext())
                    .setView(mMusicView)
                    .setX(0)
                    .setY(1, 1f)
                    .setWidth(0, 1f)
                    .setMoveType(1)
                    .setTag(FLOAT_MUSIC)
                    .setDesktopShow(true)
                    .build();
        }
        mFloatWindow = FloatWindow.get(FLOAT_MUSIC);
        mFloatWindow.show();
        // Any previous player is released before a new one is made, so only one track plays at a
        // time.
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        } else {
            mMediaPlayer.release();
            mMediaPlayer = new MediaPlayer();
        }
        mMediaPlayer.setDataSource(path);
        mMediaPlayer.prepareAsync();
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Once the track is prepared, the title is shown and the countdown starts from the
                // full duration before playback begins.
                mTextName.setText(name);
                setTimer(mp.getDuration());
                mMediaPlayer.start();
            }
        });
    }

    //更新y轴
    public void updateFloatPlay(float distance) {
        if (mFloatWindow != null) {
            mFloatWindow.updateY(1, distance);
        }

    }

    /**
     * Cancels any earlier timer, then counts down the remaining milliseconds and refreshes the
     * label every 100 ms. Worked example: a 185000 ms track at position 62500 shows getTime(62) +
     * "/" + getTime(185), using whole seconds from integer division. The countdown keeps running
     * while paused, but the label still reads the player's real position.
     */
    private void setTimer(int timeMax) {
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mMediaPlayer != null) {
            mTimer = new CountDownTimer((timeMax - mMediaPlayer.getCurrentPosition()), 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mTextTime.setText(ComUtils.getTime(mMediaPlayer.getCurrentPosition() / 1000) + "/" + ComUtils.getTime(timeMax / 1000));
                }

                @Override
                public void onFinish() {
                    // The identity check stops an older timer that finishes from clearing a newer
                    // timer that setTimer has already installed.
                    if (mTimer == this) {
                        mTimer.cancel();
                        mTimer = null;
                    }
                }
            }.start();
        }
    }
}
