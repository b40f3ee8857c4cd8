/*
 * Fetches the server's list of web resource versions and, for each of five known resources whose
 * server version is higher than the one stored locally, deletes the local copy and hands the
 * download URL to NativeLikeAppManager. The new version number is recorded only once that manager
 * reports completion. Work begins in onHandleIntent, which just queues a Retrofit request; the
 * comparison and downloads happen later in the response callback. On versions where
 * AppVersionUtils.isUpOreo() is true, onCreate first makes the service foreground with
 * notification 11, and the callback cancels it once the server answers with a body.
 */
package com.jaldedex.childfolio.offline;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.aliyun.vod.common.utils.ToastUtil;
import com.lll.commonlibrary.util.AppVersionUtils;
import com.lll.commonlibrary.util.ToastUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.response.AppHtmlVersionResponse;
import com.jaldedex.childfolio.net.service.ILoginService;
import com.jaldedex.childfolio.util.SpHandler;
import com.mogoroom.partner.rnlibrary.runtime.constants.FileConstant;
import com.mogoroom.partner.rnlibrary.runtime.deploy.MGDeployFlow;
import com.mogoroom.partner.rnlibrary.runtime.deploy.NativeLikeAppManager;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * IntentService runs onHandleIntent on its own worker thread, and the name given to super labels
 * that thread.
 */
public class UpdateService extends IntentService {
    public final static String TAG = "UpdateService";

    /**
     * Set only by setForegroundNotification, so it stays null when the isUpOreo check fails, and
     * the cancel(11) calls in the callback are then skipped.
     */
    private NotificationManager nm;

    public UpdateService(String name) {
        super("UpdateService");
    }

    public UpdateService() {
        super("UpdateService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This gates setForegroundNotification, whose NotificationChannel calls need API 26;
        // without it the service runs as a plain background service and nm stays null.
        if (AppVersionUtils.isUpOreo()) {
            setForegroundNotification();
        }
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        // Returns as soon as the request is queued, so the worker thread finishes before any
        // response arrives; everything after that runs in the Retrofit callback.
        initUpdate();
    }


    public void checkUpdate() {


    }


    public void initUpdate() {
        getVersionCodeFromHTML();
    }


    public void getVersionCodeFromHTML() {
        // On Android, enqueue runs the request off the calling thread and delivers onResponse and
        // onFailure on the main thread, which is why the callbacks can show toasts directly.
        Call<AppHtmlVersionResponse> call = RetrofitUtils.create(ILoginService.class).getHtmlVersion();
        call.enqueue(new Callback<AppHtmlVersionResponse>() {
            @Override
            public void onResponse(Call<AppHtmlVersionResponse> call, Response<AppHtmlVersionResponse> response) {
                AppHtmlVersionResponse appVersion = response.body();
                // A null body covers error HTTP statuses as well as an empty response; this path
                // returns without cancelling notification 11.
                if (appVersion == null) {
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.str_net_error));
                    return;
                }
                if (appVersion.success) {
                    try {
                        // Stored versions default to 0, so on a first run any server version above
                        // 0 starts a download. The keys do not all match resource names: message
                        // uses msgVersion, learningstudio uses studioVersion and dailyreport uses
                        // dailyVersion.
                        int communityVersion = SpHandler.getInstance(getApplicationContext()).getInteger("communityVersion", 0);
                        int learningstoryVersion = SpHandler.getInstance(getApplicationContext()).getInteger("learningstoryVersion", 0);
                        int studioVersion = SpHandler.getInstance(getApplicationContext()).getInteger("studioVersion", 0);
                        int msgVersion = SpHandler.getInstance(getApplicationContext()).getInteger("msgVersion", 0);
                        int dailyVersion = SpHandler.getInstance(getApplicationContext()).getInteger("dailyVersion", 0);
                        // Entries are matched by exact ResourceName, and names outside the five
                        // handled below are ignored. data is final because the anonymous
                        // MGDeployFlow callbacks capture it.
                        for (final AppHtmlVersionResponse.Data
                                data : appVersion.data) {
                            if (TextUtils.equals("community", data.ResourceName)) {

                                // Example: stored 3 and Version "5" gives 3 < 5, so the old folder
                                // is removed and a download starts, while Version "3" skips it. A
                                // Version that is not an integer makes parseInt throw, and the
                                // catch below ends the loop, skipping every later entry.
                                if (communityVersion < Integer.parseInt(data.Version)) {
                                    // Removes the previously stored copy for this resource name
                                    // before the new package is requested.
                                    File file = new File(FileConstant.JS_PATCH_LOCAL_FOLDER + "community");
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                    // The stored version changes only in onComplete, so a failed
                                    // download keeps the old number and the resource is fetched
                                    // again on the next check, even though its local folder is
                                    // already gone.
                                    new NativeLikeAppManager(getApplicationContext(), new MGDeployFlow() {
                                        @Override
                                        public void onComplete() {
                                            SpHandler.getInstance(getApplicationContext()).putInteger("communityVersion", Integer.parseInt(data.Version));

                                        }

                                        @Override
                                        public void onError() {

                                        }
                                    }, data.Url, "community");
                                }

                            } else if (TextUtils.equals("learningstory", data.ResourceName)) {

                                // Same steps as the community branch, compared against and stored
                                // under learningstoryVersion.
                                if (learningstoryVersion < Integer.parseInt(data.Version)) {
                                    File file = new File(FileConstant.JS_PATCH_LOCAL_FOLDER + "learningstory");
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                    new NativeLikeAppManager(getApplicationContext(), new MGDeployFlow() {
                                        @Override
                                        public void onComplete() {
                                            SpHandler.getInstance(getApplicationContext()).putInteger("learningstoryVersion", Integer.parseInt(data.Version));

                                        }

                                        @Override
                                        public void onError() {

                                        }
                                    }, data.Url, "learningstory");
                                }


                            } else if (TextUtils.equals("message", data.ResourceName)) {

                                // Same steps, but the resource name message is tracked under the
                                // key msgVersion.
                                if (msgVersion < Integer.parseInt(data.Version)) {
                                    File file = new File(FileConstant.JS_PATCH_LOCAL_FOLDER + "message");
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                    new NativeLikeAppManager(getApplicationContext(), new MGDeployFlow() {
                                        @Override
                                        public void onComplete() {
                                            SpHandler.getInstance(getApplicationContext()).putInteger("msgVersion", Integer.parseInt(data.Version));

                                        }

                                        @Override
                                        public void onError() {

                                        }
                                    }, data.Url, "message");
                                }

                            } else if (TextUtils.equals("learningstudio", data.ResourceName)) {

                                // Same steps, with learningstudio tracked under studioVersion.
                                if (studioVersion < Integer.parseInt(data.Version)) {
                                    File file = new File(FileConstant.JS_PATCH_LOCAL_FOLDER + "learningstudio");
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                    new NativeLikeAppManager(getApplicationContext(), new MGDeployFlow() {
                                        @Override
                                        public void onComplete() {
                                            SpHandler.getInstance(getApplicationContext()).putInteger("studioVersion", Integer.parseInt(data.Version));

                                        }

                                        @Override
                                        public void onError() {

                                        }
                                    }, data.Url, "learningstudio");
                                }


                            } else if (TextUtils.equals("dailyreport", data.ResourceName)) {

                                // Same steps, with dailyreport tracked under dailyVersion.
                                if (dailyVersion < Integer.parseInt(data.Version)) {
                                    File file = new File(FileConstant.JS_PATCH_LOCAL_FOLDER + "dailyreport");
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                    new NativeLikeAppManager(getApplicationContext(), new MGDeployFlow() {
                                        @Override
                                        public void onComplete() {
                                            SpHandler.getInstance(getApplicationContext()).putInteger("dailyVersion", Integer.parseInt(data.Version));

                                        }

                                        @Override
                                        public void onError() {

                                        }
                                    }, data.Url, "dailyreport");
                                }

                            }

                        }
                    } catch (Exception e) {
                        // Parse and file errors end the loop here with no message to the user; the
                        // finally block still runs.
                        e.printStackTrace();
                    } finally {
                        // nm is null when setForegroundNotification never ran, so the cancel is
                        // skipped on those versions.
                        if (null != nm)
                            nm.cancel(11);
                    }
                } else {
                    // When success is false, the server's error text is shown and the foreground
                    // notification is removed without touching any stored version.
                    ToastUtil.showToast(getApplicationContext(), appVersion.error);
                    if (null != nm)
                        nm.cancel(11);
                }
            }

            @Override
            public void onFailure(Call<AppHtmlVersionResponse> call, Throwable t) {
                t.printStackTrace();
                // On a network or conversion failure only a toast is shown; stored versions and
                // notification 11 stay as they were.
                ToastUtils.showToast(getApplicationContext(), getString(R.string.str_net_error));

            }
        });

    }

    /**
     * NewApi lint is suppressed because the caller in onCreate invokes this only behind the
     * isUpOreo check.
     */
    @SuppressLint("NewApi")
    private void setForegroundNotification() {
        nm = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        // On API 26 and later the channel must exist before a notification using its id is posted.
        // Creating an existing channel again is allowed, and PubNubService registers the same id.
        NotificationChannel mChannel = new NotificationChannel("service_normal_id",
                "service_normal_name", NotificationManager.IMPORTANCE_DEFAULT);
        nm.createNotificationChannel(mChannel);
        Notification.Builder builder = new Notification
                .Builder(this)
                .setChannelId("service_normal_id")
                .setContentTitle(getString(R.string.permission_access_log_title)); //设置通知标题
        Notification notification = builder.build();
        // Id 11 must match the cancel(11) calls in the response callback, which remove this
        // notification.
        startForeground(11, notification);
    }


}
