/*
 * Sends a MomentEditRequest to the moment service as JSON, through addMoment for a new moment or
 * editMomentByRequest for an edit. The outcome settles its cached copy: the request is deleted
 * from the cache on success, or marked failed and written back on any failure. Both requests run
 * asynchronously. On Oreo and later, each start command makes the service foreground.
 */
package com.jaldedex.childfolio.offline;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.lll.commonlibrary.util.AppVersionUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.request.MomentEditRequest;
import com.jaldedex.childfolio.net.response.MomentEditResponse;
import com.jaldedex.childfolio.net.service.IMomentService;
import com.tendcloud.tenddata.TCAgent;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewMomentUploadService extends Service {
    private Context mContext;
    private NotificationManager nm;



    @Override
    public void onCreate() {
        super.onCreate();
        // onFailure hands mContext to TCAgent along with the throwable.
        mContext = this;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only; clients cannot bind to it.
        return null;
    }


    private void addMoment(final MomentEditRequest momentEditRequest){
        // The whole request object becomes the JSON body, with the UTF-8 charset named in the
        // media type.
        Gson gson = new Gson();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(momentEditRequest));
        IMomentService momentService = RetrofitUtils.create(IMomentService.class);
        Call<MomentEditResponse> call = momentService.createMoment(requestBody);
        call.enqueue(new Callback<MomentEditResponse>() {
            @Override
            public void onResponse(Call<MomentEditResponse> call, Response<MomentEditResponse> response) {
                MomentEditResponse momentEditResponse = response.body();
                // A null body, from an empty reply or a non-2xx status, is handled as a failure.
                if(momentEditResponse != null && momentEditResponse.success){
                    uploadMomentSuccess(momentEditRequest, null);
                } else {
                    uploadMomentFailure(momentEditRequest, null);
                }
            }

            @Override
            public void onFailure(Call<MomentEditResponse> call, Throwable t) {
                // Transport failures are reported to TCAgent before the request is marked failed;
                // a reply with success false is not reported there.
                TCAgent.onError(mContext, t);
                uploadMomentFailure(momentEditRequest, null);
            }
        });
    }

    /**
     * This follows the same flow as addMoment and settles the outcome the same way, but calls the
     * editMoment endpoint.
     */
    private void editMomentByRequest(final MomentEditRequest momentEditRequest){
        Gson gson = new Gson();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(momentEditRequest));
        IMomentService momentService = RetrofitUtils.create(IMomentService.class);
        Call<MomentEditResponse> call = momentService.editMoment(requestBody);
        call.enqueue(new Callback<MomentEditResponse>() {
            @Override
            public void onResponse(Call<MomentEditResponse> call, Response<MomentEditResponse> response) {
                MomentEditResponse momentEditResponse = response.body();
                // A missing body and a success value of false both count as failure here.
                if(momentEditResponse != null && momentEditResponse.success){
                    uploadMomentSuccess(momentEditRequest, null);
                } else {
                    uploadMomentFailure(momentEditRequest, null);
                }
            }

            @Override
            public void onFailure(Call<MomentEditResponse> call, Throwable t) {
                TCAgent.onError(mContext, t);
                uploadMomentFailure(momentEditRequest, null);
            }
        });
    }

    /**
     * Deleting the cached request is the only action on success; both callers pass null for
     * moment.
     */
    private void uploadMomentSuccess(final MomentEditRequest momentEditRequest, final Moment moment){
        CacheUtils.deleteMomentEditRequest(momentEditRequest);
    }

    private void uploadMomentFailure(final MomentEditRequest momentEditRequest, final Moment moment){
        // Kept in the cache and marked failed, as MomentUploadService does, so the pending list offers a retry.
        momentEditRequest.setUploadFailure(true);
        CacheUtils.updateMomentEditRequest(momentEditRequest);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is not read. On Oreo and later, the only step is making the service
        // foreground.
        if(AppVersionUtils.isUpOreo()){
            setForegroundNotification();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @SuppressLint("NewApi")
    private void setForegroundNotification() {
        // This uses the same channel id and name, and the same notification id 2, as
        // CommunityUploadService, so both services share one channel.
        final String CHANNEL_ID = "service_normal_id";
        final String CHANNEL_NAME = "service_normal_name";
        nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationChannel nc = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
        nm.createNotificationChannel(nc);
        Notification notification = null;
        notification = new Notification.Builder(this)
                .setChannelId(CHANNEL_ID)
                .setContentTitle(getString(R.string.permission_access_log_title))
                .build();
        startForeground(2, notification);
    }

}
