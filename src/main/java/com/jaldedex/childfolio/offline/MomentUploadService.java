/*
 * Runs as an Android service that sends moment create and edit requests queued in a cache to the
 * server, and shows a floating bar over other apps that describes the queue. Connectivity
 * broadcasts and EventBus events choose one of three bars: an offline notice with a queue count
 * and delete button, a tap-to-retry bar on an unsuitable network, or an uploading bar that starts
 * work at once on Wi-Fi or mobile data. Uploads run as a chain. updateMoment sends one request's
 * files to S3 through AwsUploadUtils, editOrCreateMoment posts the JSON once every file has
 * finished, and the success or failure handler then starts the next request that is not marked
 * failed. The volatile isUploading flag is tested by each place that begins a chain, and
 * mRequestList holds the latest snapshot of the cache.
 */
package com.jaldedex.childfolio.offline;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import chat.utils.ToastUtil;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.google.gson.Gson;
import com.lll.commonlibrary.util.AppVersionUtils;
import com.lll.commonlibrary.util.BitmapUtils;
import com.lll.commonlibrary.util.LogUtils;
import com.lll.commonlibrary.util.PhoneUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.event.MomentEditEvent;
import com.jaldedex.childfolio.event.MomentUploadEvent;
import com.jaldedex.childfolio.event.MomentUploadNowEvent;
import com.jaldedex.childfolio.event.MomentUploadingEvent;
import com.jaldedex.childfolio.event.OfflineEvent;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.aws.AwsUploadUtils;
import com.jaldedex.childfolio.net.aws.AwsUtils;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.request.MomentEditRequest;
import com.jaldedex.childfolio.net.response.MomentEditResponse;
import com.jaldedex.childfolio.net.service.IMomentService;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.ChildConfigUtils;
import com.jaldedex.childfolio.util.LocalImageHelper;
import com.jaldedex.childfolio.util.NetworkUtils;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MomentUploadService extends Service {
    private Context mContext;
    private NetWorkChangeReceiver mReceiver;
    /**
     * Snapshot of the cached requests, reloaded from CacheUtils by the window methods and by
     * createMomentSuccess; the retry click iterates it as it stood at the last reload.
     */
    private List<MomentEditRequest> mRequestList;
    private WindowManager mWindowManager;
    /**
     * Both bars inflate the same layout. mOfflineView holds the offline notice, and mUpLoadingView
     * serves both the uploading bar and the tap-to-retry bar; clearView nulls each one after
     * removing it.
     */
    private View mOfflineView;
    private View mUpLoadingView;
    /**
     * Built once alongside mWindowManager in getWindowManager and reused for every addView.
     */
    private WindowManager.LayoutParams mLayoutParams;
    /**
     * True while an upload chain is in progress. It is cleared when the queue empties, on any
     * transfer or server failure, when no network is found at the start of a request, and by every
     * OfflineEvent.
     */
    private volatile boolean isUploading;
    /**
     * Last result of NetworkUtils.isMobileData; together with Wi-Fi it decides whether uploads may
     * start without a tap, and offlineMomentFaild reads this stored value instead of asking again.
     */
    private boolean upload;
    private NotificationManager nm;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        if (AppVersionUtils.isUpOreo())
            setForegroundNotification();
        registerOfflineReceiver();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Bars are removed before unregistering, so no floating view stays attached to the window
        // manager after the service is gone.
        clearView();
        unregisterOfflineReceiver();
        EventBus.getDefault().unregister(this);


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OfflineEvent event) {
        // Clearing the flag here lets the next bar start a new chain even if one was already
        // running.
        isUploading = false;
        upload = NetworkUtils.isMobileData(this);
        EventBus.getDefault().post(new MomentUploadEvent(true));
        if (event.showView) {
            mRequestList = CacheUtils.getAllMomentEditRequest();
            if (NetworkUtils.isNetworkAvailable(this)) {

                // Wi-Fi or mobile data starts uploading at once; any other connected network shows
                // the tap-to-retry bar. Unlike NetWorkChangeReceiver, Wi-Fi is not also checked
                // for being enabled.
                if (NetworkUtils.isWifi(this) || upload) {
                    showNewOnlineWindow();
                } else {
                    showOnlineWindow();
                }

            } else {
                showOfflineWindow();
            }
        }else{
            // Without showView the handler only takes the bars down and leaves the cache as it is.
            clearView();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MomentUploadNowEvent event) {
     // This takes the first cached request even if it is marked isUploadFailure. Like the
     // windows, it starts a chain only when none is running.
     if(event.isUpload && !isUploading){
         List<MomentEditRequest> allMomentEditRequest = CacheUtils.getAllMomentEditRequest();
         if(allMomentEditRequest!=null&&allMomentEditRequest.size()>0){
             isUploading = true;
             updateMoment(allMomentEditRequest.get(0));
         }
     }
    }

    /**
     * 显示离线窗口
     */
    private void showOfflineWindow() {
        mRequestList = CacheUtils.getAllMomentEditRequest();
        // clearView nulls mOfflineView, so getOfflineView inflates a fresh bar instead of adding
        // an already attached one.
        clearView();
        String notice = "";
        boolean show = false;

        // With 3 cached requests the notice is the count title formatted with 3 and the delete
        // button is shown; with none it is the plain offline title and the button is hidden.
        if (mRequestList != null && mRequestList.size() > 0) {
            notice = mContext.getString(R.string.str_offline_moment_upload_title, mRequestList.size());
            show = true;
        } else {
            notice = mContext.getString(R.string.str_offline_title);
        }

        showFloatWindow(getOfflineView(notice, show));
    }

    /**
     * 移除
     */
    private void clearView() {
        // Before getWindowManager has run no bar can be showing, so nothing is done. Each removal
        // sits in its own try, so a failure on one bar, such as one that was never attached, still
        // lets the other be removed; a reference is nulled only when removeView returned normally.
        if (mWindowManager != null) {
            try {
                if (mOfflineView != null) {
                    mWindowManager.removeView(mOfflineView);
                    mOfflineView = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (mUpLoadingView != null) {
                    mWindowManager.removeView(mUpLoadingView);
                    mUpLoadingView = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示正在上传窗口
     */
    private void showNewOnlineWindow() {

        // clearView nulls mUpLoadingView, so showUploadView inflates a new bar. When the cache is
        // empty nothing is shown and no upload starts.
        clearView();
        mRequestList = CacheUtils.getAllMomentEditRequest();
        if (mRequestList != null && mRequestList.size() > 0) {
            String s = mContext.getString(R.string.str_moment_upload_offline, mRequestList.size());
            showFloatWindow(showUploadView(s));
        }

    }


    /**
     * 显示窗口
     *
     * @param s
     * @return
     */
    private View showUploadView(String s) {
        if (mUpLoadingView == null) {
            mUpLoadingView = LayoutInflater.from(this).inflate(R.layout.layout_floatwindow_upload, null);
        }
        upload = NetworkUtils.isMobileData(this);
        TextView tvReminder = mUpLoadingView.findViewById(R.id.tv_notice);
        mRequestList = CacheUtils.getAllMomentEditRequest();

        // Only a call that finds no chain running sets the count text and starts the first request
        // not marked failed; otherwise the bar keeps whatever the layout defines until
        // updateLoadingText changes it.
        if (!isUploading) {
            isUploading = true;

            tvReminder.setText(s);
            for (MomentEditRequest momentEditRequest : mRequestList) {
                if (!momentEditRequest.isUploadFailure) {
                    updateMoment(momentEditRequest);
                    break;
                }
            }

        }
        // The uploading bar offers no remove button.
        mUpLoadingView.findViewById(R.id.tv_remove).setVisibility(View.GONE);
        return mUpLoadingView;
    }

    /**
     * 显示离线上传失败窗口 联网上传方式窗口
     */
    private void showOnlineWindow() {
        clearView();
        mRequestList = CacheUtils.getAllMomentEditRequest();
        if (mRequestList != null && mRequestList.size() > 0) {
            // The notice is HTML so that the retry label is underlined; getUploadView renders it
            // with Html.fromHtml.
            String s = mContext.getString(R.string.str_offline_upload_msg, mRequestList.size()) + "  <u>" + mContext.getString(R.string.str_offline_upload_again) + "</u>";
            showFloatWindow(getUploadView(s));
        } else {
            try {
                if (mWindowManager != null && mOfflineView != null) {
                    mWindowManager.removeView(mOfflineView);
                    mOfflineView = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取window manager
     */
    private WindowManager getWindowManager() {
        // Created lazily together with mLayoutParams, so showFloatWindow must go through this
        // getter before mLayoutParams is read.
        if (mWindowManager == null) {
            mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

            mLayoutParams = new WindowManager.LayoutParams();

            //TYPE_TOAST 类型的悬浮窗口不能接收Touch点击
            String pkgName = getPackageName();
            final PackageManager packageManager = getPackageManager();
            // checkPermission reports whether the package holds SYSTEM_ALERT_WINDOW; with it the
            // bar is a phone-type overlay, without it the bar falls back to a toast-type window.
            boolean permission = packageManager.checkPermission("android.permission.SYSTEM_ALERT_WINDOW", pkgName) ==
                    PackageManager.PERMISSION_GRANTED;
            if (permission) {
                mLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;

            } else {
                mLayoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
            mLayoutParams.format = PixelFormat.RGBA_8888;
            // FLAG_NOT_FOCUSABLE leaves key input with the window beneath; the bar spans the
            // screen width from the top-left corner and takes its own content height.
            mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            mLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            mLayoutParams.x = 0;
            mLayoutParams.y = 0;
            mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        return mWindowManager;

    }

    /**
     * 显示窗口
     *
     * @param view
     */
    private void showFloatWindow(View view) {
        try {
            // addView failures, such as adding a view that is already attached or a window type
            // the system refuses, are printed and otherwise ignored, so the bar may simply not
            // appear.
            getWindowManager().addView(view, mLayoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 显示离线view
     *
     * @param notice
     * @return
     */
    private View getOfflineView(String notice, boolean show) {
        if (mOfflineView == null) {
            mOfflineView = LayoutInflater.from(this).inflate(R.layout.layout_floatwindow_upload, null);
        }
        final TextView tvReminder = mOfflineView.findViewById(R.id.tv_notice);
        tvReminder.setText(notice);

        final View tvRemove = mOfflineView.findViewById(R.id.tv_remove);
        if (show) {
            tvRemove.setVisibility(View.VISIBLE);
            // Tapping remove deletes every cached request; the bar stays up with the plain offline
            // title and the button hides.
            tvRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CacheUtils.deleteAllMomentEditRequest();
                    tvReminder.setText(R.string.str_offline_title);
                    tvRemove.setVisibility(View.GONE);
                }
            });
        } else {
            tvRemove.setVisibility(View.GONE);
        }

        return mOfflineView;
    }

    /**
     * 显示离线点击view
     *
     * @param notice
     * @return
     */
    private View getUploadView(final String notice) {
        if (mUpLoadingView == null) {
            mUpLoadingView = LayoutInflater.from(this).inflate(R.layout.layout_floatwindow_upload, null);
        }
        final TextView tv = mUpLoadingView.findViewById(R.id.tv_notice);
        tv.setText(Html.fromHtml(notice));
        mRequestList = CacheUtils.getAllMomentEditRequest();
        upload = NetworkUtils.isMobileData(this);
        // A tap does nothing while a chain runs or when PhoneUtils reports no network. Otherwise
        // it claims the flag and starts the first request not marked failed, from mRequestList as
        // it stands at tap time.
        mUpLoadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isUploading) {
                    return;
                }
                if (!PhoneUtils.hasNetWork(mContext)) {
                    return;
                }
                isUploading = true;

                // The count covers the whole list, failed entries included: with 3 cached and 1
                // marked failed the bar reads 3.
                tv.setText(getString(R.string.str_moment_upload_offline, mRequestList.size()));
                for (MomentEditRequest request : mRequestList) {
                    if (!request.isUploadFailure) {
                        updateMoment(request);
                        break;
                    }
                }
            }
        });
        mUpLoadingView.findViewById(R.id.tv_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The remove button takes the bar down directly and clears the reference.
                mWindowManager.removeView(mUpLoadingView);
                mUpLoadingView = null;
            }
        });

        return mUpLoadingView;
    }

    /**
     * 通知上传
     */
    private void updateMoment(MomentEditRequest request) {
        // MomentUploadingEvent is posted before any work. A null moment means a new moment to
        // create and a non-null one an existing moment to edit; both paths end in
        // editOrCreateMoment.
        EventBus.getDefault().post(new MomentUploadingEvent(request));
        if (request.moment == null) {
            createMoment(request);
        } else {
            editMoment(request);
        }
    }


    /**
     * 更新上传文字提示
     *
     * @param size
     */
    private void updateLoadingText(int size) {
        // Does nothing when the uploading bar is not inflated.
        if (mUpLoadingView != null) {
            TextView tvReminder = mUpLoadingView.findViewById(R.id.tv_notice);
            tvReminder.setText(getString(R.string.str_moment_upload_offline, size));

        }
    }


    /**
     * 网络状态监听
     */
    private class NetWorkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs on each connectivity broadcast and redraws the bar whatever the last
            // OfflineEvent asked for; Wi-Fi counts only when it is also enabled. Unlike the
            // OfflineEvent handler it leaves isUploading alone, so a running chain keeps its
            // guard.
            upload = NetworkUtils.isMobileData(context);
            if (NetworkUtils.isNetworkAvailable(context)) {
                if ((NetworkUtils.isWifi(context) && NetworkUtils.isWifiEnabled(context)) || upload) {
                    showNewOnlineWindow();

                } else {
                    showOnlineWindow();
                }

            } else {
                showOfflineWindow();
            }
        }
    }

    /**
     * 注册离线监听器
     */
    private void registerOfflineReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // An existing receiver instance is reused; unregisterOfflineReceiver nulls it, so a later
        // registration creates a new one.
        if (mReceiver == null) {
            mReceiver = new NetWorkChangeReceiver();
        }
        registerReceiver(mReceiver, filter);
    }

    /**
     * 取消监听器
     */
    private void unregisterOfflineReceiver() {
        // The null check makes a second call harmless, since unregisterReceiver throws for a
        // receiver that is not registered.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    /**
     * 上传成功
     *
     * @param request
     * @param moment
     */

    private synchronized void createMomentSuccess(MomentEditRequest request, Moment moment) {
        //判断是不是最后一个
        CacheUtils.deleteMomentEditRequest(request);
        // The finished request is deleted from the cache first, so this reload holds only what is
        // left. For example, with 3 queued a success leaves 2: the next request starts and the bar
        // then reads 2.
        List<MomentEditRequest> temp = CacheUtils.getAllMomentEditRequest();
        upload = NetworkUtils.isMobileData(this);

        if (temp == null || temp.size() == 0) {
            // addMoment passes request.moment, which is null on the create path, while
            // editMomentByRequest passes the moment returned by the server.
            EventBus.getDefault().post(new MomentEditEvent(moment));
            EventBus.getDefault().post(new MomentUploadEvent(false));
            isUploading = false;

            // An empty queue ends the chain: both events go out, the flag clears and the uploading
            // bar is removed.
            if (mWindowManager != null && mUpLoadingView != null) {
                try {
                    mWindowManager.removeView(mUpLoadingView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {

            // The next request not marked failed starts before the events are posted, and
            // isUploading stays set for it.
            mRequestList = CacheUtils.getAllMomentEditRequest();
            for (MomentEditRequest momentEditRequest : mRequestList) {
                if (!momentEditRequest.isUploadFailure) {
                    updateMoment(momentEditRequest);
                    break;
                }
            }

            EventBus.getDefault().post(new MomentEditEvent(moment));
            EventBus.getDefault().post(new MomentUploadEvent(true));
            updateLoadingText(temp.size());
        }

    }

    /**
     * 把request设置为离线上传失败
     *
     * @param request
     */
    private synchronized void offlineMomentFaild(MomentEditRequest request) {
        // The failure mark is saved to the cache so the loops that start work skip this request
        // from now on.
        request.setUploadFailure(true);
        CacheUtils.updateMomentEditRequest(request);
        // showOnlineWindow reloads mRequestList from the cache and redraws the tap-to-retry bar,
        // which the loop below may then replace.
        showOnlineWindow();
        // Clearing the flag before the loop is what lets showNewOnlineWindow start the next
        // unmarked request when the network is Wi-Fi or the stored mobile-data reading is true.
        isUploading = false;
        EventBus.getDefault().post(new MomentUploadEvent(true));
        for (MomentEditRequest momentEditRequest : mRequestList) {
            if (!momentEditRequest.isUploadFailure && PhoneUtils.hasNetWork(this) && (PhoneUtils.isWifi(this) || upload)) {
                showNewOnlineWindow();
                break;
            }
        }

    }

    /**
     * 获取缩略图
     *
     * @param request
     */
    private void setBitmapMsg(MomentEditRequest request) {
        // Only images are processed. A thumbnail is written to the image cache path, and
        // originalPath is swapped for a resized copy made with the size argument 900, so the
        // upload sends that copy rather than the source file. previewPath becomes a file URI
        // string only when a thumbnail was produced.
        for (LocalImageHelper.LocalFile file : request.localFiles) {
            // image
            if (file.type == 0) {
                file.thumbnailPath = BitmapUtils.createThumbnail(file.originalPath, CFConstant.IMAGE_FULL_CACHE_PATH);
                file.originalPath = BitmapUtils.createThumbnailwithSize(file.originalPath, CFConstant.IMAGE_FULL_CACHE_PATH, 900);
                if (!TextUtils.isEmpty(file.thumbnailPath)) {
                    file.previewPath = ChildConfigUtils.getFileUri(MomentUploadService.this, file.thumbnailPath).toString();
                }
            }
        }
    }


    /**
     * 添加朋友圈
     *
     * @param request
     */
    public void createMoment(MomentEditRequest request) {
        // With files, images are prepared and all files uploaded, and the post waits on the
        // transfer callbacks. With none, editOrCreateMoment finds nothing unfinished and posts at
        // once.
        if (PhoneUtils.hasNetWork(mContext)) {
            if(request.localFiles.size()>0) {
                setBitmapMsg(request);
                uploadResource(request);
            }else{
                editOrCreateMoment(request);
            }
        } else {
            // Without a network the request is left in the cache unchanged, a toast is shown, and
            // the chain stops so that the next network change starts it again.
            ToastUtil.shortToast(mContext, getString(R.string.jmui_sdk_87x_871310));
            isUploading = false;
        }
    }

    /**
     * 编辑朋友圈
     *
     * @param request
     */

    public void editMoment(
            MomentEditRequest request) {
        // The edit is keyed by the existing moment's objectID; it is copied before the network
        // check, so it is set even when nothing is sent. The rest mirrors createMoment.
        request.momentId = request.moment.objectID;

        if (PhoneUtils.hasNetWork(mContext)) {

            if(request.localFiles.size()>0) {
                setBitmapMsg(request);
                uploadResource(request);
            }else{
                editOrCreateMoment(request);
            }
        } else {
            ToastUtil.shortToast(mContext, getString(R.string.jmui_sdk_87x_871310));
            isUploading = false;
        }

    }



    /**
     * 所有文件上传完成后提交朋友圈
     *
     * @param request
     */

    synchronized private void editOrCreateMoment(MomentEditRequest request) {
        // Synchronized because each finished transfer calls it from its own listener. It posts
        // only on the call where every file in localFiles reports isFinishUpload, so earlier calls
        // fall through without effect.
        boolean uploadFinish = true;
        for (LocalImageHelper.LocalFile file : request.localFiles) {
            if (!file.isFinishUpload()) {
                uploadFinish = false;
                LogUtils.e("---------------" + file.getCurrentState());
                break;
            }
        }
        if (uploadFinish) {
            // setResourcePath must run first, because it fills the URL fields that Gson then
            // writes into the JSON body.
            setResourcePath(request);
            if (request.moment != null) {
                editMomentByRequest(request);
            } else {
                addMoment(request);
            }

        }
    }

    private void addMoment(final MomentEditRequest request) {
        // Gson serializes the whole request as the JSON body of the create call.
        MediaType jsonType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(jsonType, new Gson().toJson(request));
        IMomentService momentService = RetrofitUtils.create(IMomentService.class);
        Call<MomentEditResponse> call = momentService.createMoment(body);

        call.enqueue(new Callback<MomentEditResponse>() {
            @Override
            public void onResponse(Call<MomentEditResponse> call, Response<MomentEditResponse> response) {
                MomentEditResponse momentEditResponse = response.body();
                // Retrofit gives a null body for a non-2xx response, so that case, an explicit
                // success of false and a transport failure all go to offlineMomentFaild.
                if (momentEditResponse == null) {
                    offlineMomentFaild(request);
                } else {
                    if (momentEditResponse.success) {
                        createMomentSuccess(request, request.moment);

                    } else {
                        offlineMomentFaild(request);
                    }
                }
            }

            @Override
            public void onFailure(Call<MomentEditResponse> call, Throwable t) {
                offlineMomentFaild(request);
                TCAgent.onError(MomentUploadService.this.mContext, t);
                // Transport failures are also reported to TCAgent and shown as a toast of the
                // throwable prefixed with an equals sign; the edit call uses a plus sign instead.
                Toast.makeText(MomentUploadService.this, "=" + t, Toast.LENGTH_SHORT).show();


            }

        });
    }

    /**
     * Same flow as addMoment against the edit endpoint, except that a success hands the moment
     * returned by the server to createMomentSuccess.
     */
    private void editMomentByRequest(final MomentEditRequest request) {
        MediaType jsonType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(jsonType, new Gson().toJson(request));
        IMomentService momentService = RetrofitUtils.create(IMomentService.class);
        Call<MomentEditResponse> call = momentService.editMoment(body);

        call.enqueue(new Callback<MomentEditResponse>() {
            @Override
            public void onResponse(Call<MomentEditResponse> call, Response<MomentEditResponse> response) {
                MomentEditResponse momentEditResponse = response.body();
                if (momentEditResponse == null) {
                    offlineMomentFaild(request);
                } else {
                    if (momentEditResponse.success) {
                        createMomentSuccess(request, momentEditResponse.moment);

                    } else {
                        offlineMomentFaild(request);
                    }
                }
            }

            @Override
            public void onFailure(Call<MomentEditResponse> call, Throwable t) {
                offlineMomentFaild(request);
                TCAgent.onError(MomentUploadService.this.mContext, t);
                Toast.makeText(MomentUploadService.this, "+" + t, Toast.LENGTH_SHORT).show();

            }

        });
    }
    /**
     * upload the resources and save their urls
     *
     * @param request
     */
    private void uploadResource(final MomentEditRequest request) {//上传文件主流程
        // The URL fields are emptied first because setPicUrl appends to them; without this a retry
        // would carry URLs from the earlier attempt.
        request.pictureThumbnailURLs = "";//缩略图
        request.pictureURLs = "";
        request.videoThumbnailURL = "";
        request.videoURL = "";
        request.audioAnnotationURL = "";

        for ( final LocalImageHelper.LocalFile file : request.localFiles) {

            // Called before any transfer of this pass starts; each finished part then calls
            // addCurrentState followed by editOrCreateMoment.
            file.recycleCurrentState();

            //image
            if (file.type == 0) {
                // An image sends its thumbnail and its resized original as two separate transfers.
                // Each completion stores the S3 URL built from the file name and rechecks the
                // whole request. Image paths go up without the http check used for video and
                // audio.
                if (!TextUtils.isEmpty(file.thumbnailPath)) {
                    AwsUploadUtils.uploadPicture(mContext, file.thumbnailPath, true, new TransferListener() {
                        @Override
                        public void onStateChanged(int id, TransferState state) {
                            if (state == TransferState.COMPLETED) {
                                LogUtils.e(AwsUploadUtils.getUrl(mContext, AwsUploadUtils.getThumbnailImageFileName(mContext, new File(file.thumbnailPath).getName())));
                                file.awsThumbnailPath = AwsUploadUtils.getUrl(mContext, AwsUploadUtils.getThumbnailImageFileName(mContext, new File(file.thumbnailPath).getName()));
                                file.addCurrentState();
                                editOrCreateMoment(request);
                            }
                        }

                        @Override
                        public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

                        }

                        @Override
                        public void onError(int id, Exception ex) {
                            LogUtils.e(ex, "error");
                            // Any transfer error goes through uploadResourceError, which cancels
                            // uploads and marks the whole request failed.
                            uploadResourceError(request);
                            TCAgent.onError(MomentUploadService.this.mContext, ex);
                        }
                    });
                }
                if (!TextUtils.isEmpty(file.originalPath)) {
                    AwsUploadUtils.uploadPicture(mContext, file.originalPath, false, new TransferListener() {
                        @Override
                        public void onStateChanged(int id, TransferState state) {
                            if (state == TransferState.COMPLETED) {
                                LogUtils.e(AwsUploadUtils.getUrl(mContext, AwsUploadUtils.getImageFileName(mContext, new File(file.originalPath).getName())));
                                file.awsOriginalPath = AwsUploadUtils.getUrl(mContext, AwsUploadUtils.getImageFileName(mContext, new File(file.originalPath).getName()));
                                file.addCurrentState();
                                editOrCreateMoment(request);
                            }
                        }

                        @Override
                        public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

                        }

                        @Override
                        public void onError(int id, Exception ex) {
                            LogUtils.e(ex, "error");
                            uploadResourceError(request);
                            TCAgent.onError(MomentUploadService.this.mContext, ex);
                        }
                    });
                }
            } else

                //video
                if (file.type == 1) {
                    if (!TextUtils.isEmpty(file.thumbnailPath)) {
                        // A path that already contains http is treated as remote: it is used as
                        // the URL directly and counted finished without a transfer.
                        if (!file.thumbnailPath.contains("http") && !file.thumbnailPath.contains("https")) {
                            AwsUploadUtils.uploadVideoPicture(mContext, file.thumbnailPath, true, new TransferListener() {
                                @Override
                                public void onStateChanged(int id, TransferState state) {
                                    if (state == TransferState.COMPLETED) {
                                        LogUtils.i(AwsUtils.getS3ResultBaseUrl() + AwsUploadUtils.getVideoThumbnailImageFileName(mContext, new File(file.thumbnailPath).getName()));
                                        file.awsThumbnailPath = AwsUploadUtils.getUrl(mContext, AwsUploadUtils.getVideoThumbnailImageFileName(mContext, new File(file.thumbnailPath).getName()));
                                        file.addCurrentState();
                                        editOrCreateMoment(request);
                                    }
                                }

                                @Override
                                public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

                                }

                                @Override
                                public void onError(int id, Exception ex) {
                                    LogUtils.e(ex, "error");
                                    uploadResourceError(request);
                                    TCAgent.onError(MomentUploadService.this.mContext, ex);
                                }
                            });
                        }else{
                            file.awsThumbnailPath =file.thumbnailPath;
                            file.addCurrentState();
                            editOrCreateMoment(request);
                        }
                    }
                    if (!TextUtils.isEmpty(file.originalPath)) {
                        if (!file.originalPath.contains("http") && !file.originalPath.contains("https")) {
                            AwsUploadUtils.uploadVideo(mContext, file.originalPath, new TransferListener() {
                                @Override
                                public void onStateChanged(int id, TransferState state) {
                                    if (state == TransferState.COMPLETED) {
                                        file.awsOriginalPath = AwsUploadUtils.getUrl(mContext, AwsUploadUtils.getVideoFileName(mContext, new File(file.originalPath).getName()));
                                        file.addCurrentState();
                                        editOrCreateMoment(request);
                                    }
                                }

                                @Override
                                public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                                    Log.i("progresschanged", "" + bytesCurrent * 100 / bytesTotal);
                                    // Progress of the video file is written into the request and
                                    // saved to the cache on every callback.
                                    request.currentByte = bytesCurrent;
                                    request.totalByte = bytesTotal;
                                    CacheUtils.updateMomentEditRequest(request);

                                }

                                @Override
                                public void onError(int id, Exception ex) {
                                    LogUtils.e(ex, "error");
                                    uploadResourceError(request);
                                    TCAgent.onError(MomentUploadService.this.mContext, ex);
                                }
                            });
                        }else{
                            file.awsOriginalPath =file.originalPath;
                            file.addCurrentState();
                            editOrCreateMoment(request);
                        }
                    }
                } else

                    //record
                    if (file.type == 2) {
                        // A recording has only an original path, so it needs just one finished
                        // part.
                        if (!TextUtils.isEmpty(file.originalPath)) {
                            if (!file.originalPath.contains("http") && !file.originalPath.contains("https")) {
                                AwsUploadUtils.uploadRecord(mContext, file.originalPath, new TransferListener() {
                                    @Override
                                    public void onStateChanged(int id, TransferState state) {
                                        if (state == TransferState.COMPLETED) {
                                            file.awsOriginalPath = AwsUploadUtils.getUrl(mContext, AwsUploadUtils.getAudioFileName(mContext, new File(file.originalPath).getName()));
                                            file.addCurrentState();
                                            editOrCreateMoment(request);
                                        }
                                    }

                                    @Override
                                    public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

                                    }

                                    @Override
                                    public void onError(int id, Exception ex) {
                                        LogUtils.e(ex, "error");
                                        uploadResourceError(request);
                                        TCAgent.onError(MomentUploadService.this.mContext, ex);
                                    }
                                });
                            }else{
                                file.awsOriginalPath =file.originalPath;
                                file.addCurrentState();
                                editOrCreateMoment(request);
                            }
                        }
                    }else
                        //url
                        if(file.type == -1){
                            // Entries of type -1 are already links: previewPath stands in as the
                            // thumbnail URL and originalPath as the original, and each is counted
                            // finished at once without a transfer.
                            if (!TextUtils.isEmpty(file.previewPath)) {
                                file.awsThumbnailPath = file.previewPath;
                                file.addCurrentState();
                                editOrCreateMoment(request);
                            }
                            if (!TextUtils.isEmpty(file.originalPath)) {
                                file.awsOriginalPath = file.originalPath;
                                file.addCurrentState();
                                editOrCreateMoment(request);
                            }
                        }
        }
    }

    private void uploadResourceError(MomentEditRequest request) {
        // cancelUpload receives only the service, not this request's transfer ids. The flag clears
        // before offlineMomentFaild so that it can start the next request.
        AwsUploadUtils.cancelUpload(this);
        isUploading = false;
        offlineMomentFaild(request);
    }

    /**
     * 设置所有的URL
     */
    private void setResourcePath(MomentEditRequest request) {
        // Only files that report isFinishUpload contribute. Images and link entries append to the
        // comma lists. A video sets the single video and thumbnail fields and a recording sets the
        // audio field, so with two videos the later one in localFiles wins.
        for (LocalImageHelper.LocalFile file : request.localFiles) {
            if (file.isFinishUpload()) {

                switch (file.type) {
                    case 0:
                        setPicUrl(request, file);
                        break;
                    case -1:
                        setPicUrl(request, file);
                        break;
                    case 1:
                        request.videoURL = urlEncodeURL(file.awsOriginalPath);
                        request.videoThumbnailURL = urlEncodeURL(file.awsThumbnailPath);
                        break;
                    case 2:
                        request.audioAnnotationURL = urlEncodeURL(file.awsOriginalPath);
                        break;
                    default:
                        break;
                }
                // Once its URLs are copied into the request, the file's original URL and progress
                // are reset for any later pass.
                file.awsOriginalPath = "";
                file.awsOriginalPath = "";
                file.recycleCurrentState();
            }

        }
    }

    /**
     * Thumbnail and picture lists grow in step in localFiles order, so entry i of one matches
     * entry i of the other. For images with thumbnails a then b, the thumbnail list reads a and
     * then a,b.
     */
    private void setPicUrl(MomentEditRequest request, LocalImageHelper.LocalFile file) {
        if (TextUtils.isEmpty(request.pictureThumbnailURLs)) {
            request.pictureThumbnailURLs = urlEncodeURL(file.awsThumbnailPath);
        } else {
            request.pictureThumbnailURLs = request.pictureThumbnailURLs + "," + urlEncodeURL(file.awsThumbnailPath);
        }

        if (TextUtils.isEmpty(request.pictureURLs)) {
            request.pictureURLs = urlEncodeURL(file.awsOriginalPath);
        } else {
            request.pictureURLs = request.pictureURLs + "," + urlEncodeURL(file.awsOriginalPath);
        }
    }
    public String urlEncodeURL(String url) {
        try {
            return URLEncoder.encode(URLEncoder.encode(url,"UTF-8")
                    .replaceAll("%3A", ":")
                    .replaceAll("%2F", "/")
                    .replaceAll("\\+", "%20"), "UTF-8")
                    .replaceAll("%3A", ":")
                    .replaceAll("%2F", "/")
                    .replaceAll("\\+", "%20");
        } catch ( UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Needs API 26 for NotificationChannel, hence the NewApi suppression; onCreate calls it only
     * on Oreo and later. The channel is created before the notification that names it, then the
     * service is moved to the foreground with notification id 2.
     */
    @SuppressLint("NewApi")
    private void setForegroundNotification() {
        nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationChannel channel = new NotificationChannel("service_normal_id","service_normal_name",
                NotificationManager.IMPORTANCE_DEFAULT);
        nm.createNotificationChannel(channel);
        Notification notification = new Notification.Builder(this).setChannelId("service_normal_id")
                .setContentTitle(getString(R.string.permission_access_log_title))
                .build();
        startForeground(2,notification);
    }
}
