/*
 * Sends community posts that arrive as CommunityPostEvent over EventBus. The latest post's
 * content, author, tags, groups and files sit in shared fields, and addCommunity turns them into a
 * create request. A post without files is sent at once. With files, uploadResource starts S3
 * transfers for each image's thumbnail and resized copy, a video's thumbnail and file, or an audio
 * file, reusing paths that already contain http, and each finished part calls UploadStatus. Once
 * every file in that list reports finished, UploadStatus restores the post's saved fields and
 * sends it. onCreate registers with EventBus, onDestroy unregisters, and on Oreo and later each
 * start command makes the service foreground.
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
import android.text.TextUtils;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.lll.commonlibrary.util.AppVersionUtils;
import com.lll.commonlibrary.util.BitmapUtils;
import com.lll.commonlibrary.util.LogUtils;
import com.lll.commonlibrary.util.ToastUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.event.CommunityPostEvent;
import com.jaldedex.childfolio.event.CommunityPostSuccessEvent;
import com.jaldedex.childfolio.net.RetrofitCommunityPostUtils;
import com.jaldedex.childfolio.net.aws.AwsUploadUtils;
import com.jaldedex.childfolio.net.aws.AwsUtils;
import com.jaldedex.childfolio.net.pojo.community.CommunityGroups;
import com.jaldedex.childfolio.net.request.CommunityPostRequest;
import com.jaldedex.childfolio.net.response.CommunityPostResponse;
import com.jaldedex.childfolio.net.response.UserDataResponse;
import com.jaldedex.childfolio.net.service.ICommunityService;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.ChildConfigUtils;
import com.jaldedex.childfolio.util.LocalImageHelper.LocalFile;

import java.io.File;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommunityUploadService extends Service {
    private Context mContext;
    private NotificationManager nm;
    /**
     * These fields are shared by all posts: each event overwrites them, addCommunity reads them,
     * and a successful send empties or resets them.
     */
    public List<LocalFile> mSelectedFiles = new ArrayList<>();
    public List<CommunityGroups> communityGroups = new ArrayList<>();
    public UserDataResponse.UserData userData = new UserDataResponse.UserData();
    public List<String> mSelectedTags = new ArrayList<String>();
    public String content;
    // A post with media keeps its own content, author, tags and groups with its files until they
    // are up, as a later post replaces the fields meanwhile.
    private final Map<List<LocalFile>, CommunityPostEvent> mUploadingPosts = new IdentityHashMap<>();



    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        // Registering here lets onMessageEvent receive posts, and onDestroy undoes it, so an event
        // posted while the service does not exist is not seen by it.
        EventBus.getDefault().register(this);

    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // On Oreo and later, every start command posts the foreground notification again, not only
        // the first one; older versions run as a plain started service.
        if (AppVersionUtils.isUpOreo()) {
            setForegroundNotification();
        }

        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would keep a reference to the destroyed service and go on
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN delivery runs this on the main thread, so the image resizing that setBitmapMsg does for
     * a post with files also runs there, before any transfer starts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CommunityPostEvent communityPostEvent) {

        if (communityPostEvent != null) {
            // content is taken from every event, even when it is null. The fields below keep their
            // previous values when the event's value is null: for example, an event with null tags
            // that follows a failed send goes out with the earlier post's tags.
            content = communityPostEvent.content;
            if (communityPostEvent.userData != null) {
                userData = communityPostEvent.userData;
            }
            if (communityPostEvent.mSelectedTags != null) {
                mSelectedTags = communityPostEvent.mSelectedTags;
            }
            if (communityPostEvent.communityGroups != null) {
                communityGroups = communityPostEvent.communityGroups;
            }

            // A non-empty file list goes through resizing and upload and is sent later from
            // UploadStatus. A null or empty list is sent now, with mSelectedFiles replaced by a
            // new empty list so that addCommunity adds empty media lists.
            if (communityPostEvent.mSelectedFiles != null && communityPostEvent.mSelectedFiles.size() > 0) {
                mSelectedFiles = communityPostEvent.mSelectedFiles;
                // The key is this exact list object, which uploadResource later hands to
                // UploadStatus. IdentityHashMap matches keys by reference, so two posts whose file
                // lists are equal still get separate entries.
                mUploadingPosts.put(mSelectedFiles, new CommunityPostEvent(content, userData, mSelectedTags, communityGroups, mSelectedFiles));
                setBitmapMsg(mSelectedFiles);
            } else {
                mSelectedFiles = new ArrayList<>();
                addCommunity();
            }


        }

    }

    /**
     * 预览图片
     *
     * @param localFiles
     */

    private void setBitmapMsg(List<LocalFile> localFiles) {
        for (LocalFile localFile : localFiles) {
            // For each image (type 0), the thumbnail is made and originalPath is replaced by the
            // resized copy that BitmapUtils returns for size 900. previewPath then becomes the
            // thumbnail's file URI as a string; other types pass through unchanged.
            if (localFile.type == 0) {

                // The thumbnail has to be made before the next line overwrites originalPath, since
                // both steps read the original path.
                localFile.thumbnailPath = BitmapUtils.createThumbnail(localFile.originalPath, CFConstant.IMAGE_FULL_CACHE_PATH);
                localFile.originalPath = BitmapUtils.createThumbnailwithSize(localFile.originalPath, CFConstant.IMAGE_FULL_CACHE_PATH, 900);
                localFile.previewPath = ChildConfigUtils.getFileUri(this, localFile.thumbnailPath).toString();
            }
        }
        // Uploads start on the same list object that is the key in mUploadingPosts, so
        // UploadStatus can find this post's saved fields.
        uploadResource(localFiles);
    }

    /**
     * 创建社区
     */
    private void addCommunity() {

        // The request is built entirely from the shared fields, so it sends whichever post last
        // set them; UploadStatus restores a post's own values just before calling this.
        CommunityPostRequest communityRequest = new CommunityPostRequest();
        communityRequest.content = this.content;
        // created_at is the send time in epoch milliseconds, taken when the request is built; for
        // a post with files, that is after the last transfer completes.
        communityRequest.created_at = System.currentTimeMillis();
        communityRequest.post_type = "TEXT";
        communityRequest.source_type = "NEW";
        communityRequest.created_by = this.userData;
        // A null tag list leaves tags unset. Each tag name becomes a Tag with the same fixed
        // background colour, so ["a","b"] gives two Tags, both coloured #73CCE0.
        if (mSelectedTags != null) {
            List<CommunityPostRequest.Tag> communityTag = new ArrayList<>();
            for (String s : mSelectedTags) {
                CommunityPostRequest.Tag tag = new CommunityPostRequest.Tag();
                tag.tagName = s;
                tag.backgroundColor = "#73CCE0";
                communityTag.add(tag);
            }
            communityRequest.tags = communityTag;
        }
        // Only the group ids are sent: a null groups field leaves group_id unset, and an empty one
        // sends an empty list.
        if (this.communityGroups != null) {
            List<String> communityGroup = new ArrayList<>();
            for (CommunityGroups communityGroup1 : communityGroups) {
                communityGroup.add(communityGroup1.group_id);
            }
            communityRequest.group_id = communityGroup;
        }
        // Files are split by type. Type 1 becomes a Video with the S3 file and thumbnail URLs,
        // type 2 adds only its S3 URL to audios, and type 0 becomes an Image with both URLs. Any
        // other type, such as -1, adds nothing, and all three lists are set even when empty.
        if (mSelectedFiles != null) {
            List<CommunityPostRequest.Video> videos = new ArrayList<>();
            List<String> audios = new ArrayList<>();
            List<CommunityPostRequest.Image> pictures = new ArrayList<>();
            for (LocalFile localFile : mSelectedFiles) {
                if (localFile.type == 1) {
                    CommunityPostRequest.Video video = new CommunityPostRequest.Video();
                    video.videoURL = localFile.awsOriginalPath;
                    video.videoThumbnailURL = localFile.awsThumbnailPath;
                    videos.add(video);

                } else if (localFile.type == 2) {
                    audios.add(localFile.awsOriginalPath);
                } else if (localFile.type == 0) {
                    CommunityPostRequest.Image pictrue = new CommunityPostRequest.Image();
                    pictrue.pictureURL = localFile.awsOriginalPath;
                    pictrue.pictureThumbnailURL = localFile.awsThumbnailPath;
                    pictures.add(pictrue);
                }
            }
            communityRequest.videos = videos;
            communityRequest.audios = audios;
            communityRequest.images = pictures;
        }
        // The call runs asynchronously; on Android, Retrofit delivers the callback on the main
        // thread, where the shared fields are reset.
        ICommunityService postService = RetrofitCommunityPostUtils.create(ICommunityService.class);
        Call<CommunityPostResponse> call = postService.createCommunity(communityRequest);
        call.enqueue(new Callback<CommunityPostResponse>() {
            @Override
            public void onResponse(Call<CommunityPostResponse> call, Response<CommunityPostResponse> response) {
                // Without a body, only the error toast shows, and the shared fields keep this
                // post's values.
                CommunityPostResponse post = response.body();
                if (post == null) {
                    ToastUtils.showToast(mContext, mContext.getString(R.string.str_net_error));
                    return;
                }

                // On success, the result goes out as CommunityPostSuccessEvent and the shared
                // fields are reset. clear() empties the list objects the fields hold in place, so
                // any other holder of those same lists sees them empty too.
                if (post.isSuccess) {
                    EventBus.getDefault().post(new CommunityPostSuccessEvent(post));
                    mSelectedFiles.clear();
                    mSelectedTags.clear();
                    userData = new UserDataResponse.UserData();
                    communityGroups.clear();
                    content = null;


                } else {
                    // A reply whose isSuccess is false is handled like a network error: it shows
                    // the toast and leaves the fields in place.
                    ToastUtils.showToast(mContext, mContext.getString(R.string.str_net_error));
                    return;

                }
            }

            @Override
            public void onFailure(Call<CommunityPostResponse> call, Throwable t) {
                // A transport failure shows the same toast; the request is not retried, and the
                // fields keep their values until the next event.
                ToastUtils.showToast(mContext, mContext.getString(R.string.str_net_error));
            }
        });
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, not bind to it.
        return null;
    }

    private void uploadResource(List<LocalFile> localFileArrayList) {
        // Each file starts over with recycleCurrentState. Every part that completes then calls
        // addCurrentState and UploadStatus, and UploadStatus sends the post only when
        // isFinishUpload holds for every file of this list.
        for (LocalFile localFile : localFileArrayList) {
            localFile.recycleCurrentState();
            // An image takes two transfers: the thumbnail (flag true) and the resized original
            // (flag false). Each stored URL comes from getUrl applied to the local file name,
            // through getThumbnailImageFileName or getImageFileName.
            if (localFile.type == 0) {

                localFile.thumbnailPath = BitmapUtils.createThumbnail(localFile.originalPath, CFConstant.IMAGE_FULL_CACHE_PATH);
                localFile.originalPath = BitmapUtils.createThumbnailwithSize(localFile.originalPath, CFConstant.IMAGE_FULL_CACHE_PATH, 900);
                localFile.previewPath = ChildConfigUtils.getFileUri(this, localFile.thumbnailPath).toString();
                // An empty path skips its transfer, so that part never calls addCurrentState or
                // UploadStatus.
                if (!TextUtils.isEmpty(localFile.thumbnailPath)) {
                    try {
                        AwsUploadUtils.uploadPicture(getBaseContext(), localFile.thumbnailPath, true, new TransferListener() {
                            @Override
                            public void onStateChanged(int i, TransferState transferState) {
                                // Only COMPLETED counts; other states reported to this listener
                                // are ignored.
                                if (transferState == TransferState.COMPLETED) {
                                    LogUtils.e(AwsUploadUtils.getUrl(getBaseContext(), AwsUploadUtils.getThumbnailImageFileName(getBaseContext(), new File(localFile.thumbnailPath).getName())));
                                    localFile.awsThumbnailPath = AwsUploadUtils.getUrl(getBaseContext(), AwsUploadUtils.getThumbnailImageFileName(getBaseContext(), new File(localFile.thumbnailPath).getName()));
                                    localFile.addCurrentState();
                                    UploadStatus(localFileArrayList);
                                }
                            }

                            @Override
                            public void onProgressChanged(int i, long l, long l1) {

                            }

                            @Override
                            public void onError(int i, Exception e) {
                                // An error cancels through AwsUploadUtils.cancelUpload, which gets
                                // only the context, and shows a toast. It does not call
                                // UploadStatus, so this post is not sent from here.
                                LogUtils.e(e, "error");
                                AwsUploadUtils.cancelUpload(getBaseContext());
                                ToastUtils.showToast(mContext, mContext.getString(R.string.str_net_error));
                            }
                        });
                    } catch (Exception e) {
                        // This catches exceptions thrown while starting the transfer, whereas
                        // onError reports failures after it has started.
                        e.printStackTrace();
                        ToastUtils.showToast(mContext, mContext.getString(R.string.str_net_error));
                    }
                }
                if (!TextUtils.isEmpty(localFile.originalPath)) {
                    try {
                        AwsUploadUtils.uploadPicture(getBaseContext(), localFile.originalPath, false, new TransferListener() {
                            @Override
                            public void onStateChanged(int i, TransferState transferState) {
                                if (transferState == TransferState.COMPLETED) {
                                    LogUtils.e(AwsUploadUtils.getUrl(getBaseContext(), AwsUploadUtils.getImageFileName(getBaseContext(), new File(localFile.originalPath).getName())));
                                    localFile.awsOriginalPath = AwsUploadUtils.getUrl(getBaseContext(), AwsUploadUtils.getImageFileName(getBaseContext(), new File(localFile.originalPath).getName()));
                                    localFile.addCurrentState();
                                    UploadStatus(localFileArrayList);
                                }
                            }

                            @Override
                            public void onProgressChanged(int i, long l, long l1) {

                            }

                            @Override
                            public void onError(int i, Exception e) {
                                LogUtils.e(e, "error");
                                AwsUploadUtils.cancelUpload(getBaseContext());
                                ToastUtils.showToast(mContext, mContext.getString(R.string.str_net_error));
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showToast(mContext, mContext.getString(R.string.str_net_error));
                    }
                }
            } else if (localFile.type == 1) {
                if (!TextUtils.isEmpty(localFile.thumbnailPath)) {
                    // A path containing "http" is taken as already on the server: it is copied to
                    // the aws field and counted at once, with no transfer. The video file and
                    // audio branches below use the same check.
                    if (localFile.thumbnailPath.contains("http") || localFile.thumbnailPath.contains("https")) {
                        localFile.awsThumbnailPath = localFile.thumbnailPath;
                        localFile.addCurrentState();
                        UploadStatus(localFileArrayList);
                    } else {
                        AwsUploadUtils.uploadVideoPicture(getBaseContext(), localFile.thumbnailPath, true, new TransferListener() {
                            @Override
                            public void onStateChanged(int i, TransferState transferState) {
                                if (transferState == TransferState.COMPLETED) {
                                    LogUtils.i(AwsUtils.getS3ResultBaseUrl() + AwsUploadUtils.getVideoThumbnailImageFileName(getBaseContext(), new File(localFile.thumbnailPath).getName()));
                                    localFile.awsThumbnailPath = AwsUploadUtils.getUrl(getBaseContext(), AwsUploadUtils.getVideoThumbnailImageFileName(getBaseContext(), new File(localFile.thumbnailPath).getName()));
                                    localFile.addCurrentState();
                                    UploadStatus(localFileArrayList);
                                }
                            }

                            @Override
                            public void onProgressChanged(int i, long l, long l1) {

                            }

                            @Override
                            public void onError(int i, Exception e) {
                                LogUtils.e(e, "error");
                                AwsUploadUtils.cancelUpload(getBaseContext());
                                ToastUtils.showToast(mContext, mContext.getString(R.string.str_net_error));
                            }
                        });
                    }
                }
                if (!TextUtils.isEmpty(localFile.originalPath)) {
                    if (localFile.originalPath.contains("http") || localFile.originalPath.contains("https")) {
                        localFile.awsOriginalPath = localFile.originalPath;
                        localFile.addCurrentState();
                        UploadStatus(localFileArrayList);
                    } else {

                        try {
                            // The video file goes up through uploadVideo, and its stored URL is
                            // built with getVideoFileName.
                            AwsUploadUtils.uploadVideo(getBaseContext(), localFile.originalPath, new TransferListener() {
                                @Override
                                public void onStateChanged(int i, TransferState transferState) {
                                    if (transferState == TransferState.COMPLETED) {
                                        localFile.awsOriginalPath = AwsUploadUtils.getUrl(getBaseContext(), AwsUploadUtils.getVideoFileName(getBaseContext(), new File(localFile.originalPath).getName()));
                                        localFile.addCurrentState();
                                        UploadStatus(localFileArrayList);
                                    }
                                }

                                @Override
                                public void onProgressChanged(int i, long l, long l1) {

                                }

                                @Override
                                public void onError(int i, Exception e) {
                                    LogUtils.e(e, "error");
                                    AwsUploadUtils.cancelUpload(getBaseContext());
                                    ToastUtils.showToast(mContext, mContext.getString(R.string.str_net_error));
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showToast(mContext, mContext.getString(R.string.str_net_error));
                        }
                    }
                }
            } else if (localFile.type == 2) {
                // Audio has a single part, the file itself, so only awsOriginalPath is set and no
                // thumbnail URL is made.
                if (!TextUtils.isEmpty(localFile.originalPath)) {
                    if (localFile.originalPath.contains("http") || localFile.originalPath.contains("https")) {
                        localFile.awsOriginalPath = localFile.originalPath;
                        localFile.addCurrentState();
                        UploadStatus(localFileArrayList);
                    } else {
                        try {
                            AwsUploadUtils.uploadRecord(mContext, localFile.originalPath, new TransferListener() {
                                @Override
                                public void onStateChanged(int i, TransferState transferState) {
                                    if (transferState == TransferState.COMPLETED) {
                                        localFile.awsOriginalPath = AwsUploadUtils.getUrl(mContext, AwsUploadUtils.getAudioFileName(mContext, new File(localFile.originalPath).getName()));
                                        localFile.addCurrentState();
                                        UploadStatus(localFileArrayList);
                                    }
                                }

                                @Override
                                public void onProgressChanged(int i, long l, long l1) {

                                }

                                @Override
                                public void onError(int i, Exception e) {
                                    LogUtils.e(e, "error");
                                    AwsUploadUtils.cancelUpload(getBaseContext());
                                    ToastUtils.showToast(mContext, mContext.getString(R.string.str_net_error));
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showToast(mContext, mContext.getString(R.string.str_net_error));
                        }
                    }
                }


            } else if (localFile.type == -1) {

                // Type -1 paths are used as they are, with no transfer: previewPath becomes the
                // thumbnail URL and originalPath the file URL, and each counts at once.
                if (!TextUtils.isEmpty(localFile.previewPath)) {
                    localFile.awsThumbnailPath = localFile.previewPath;
                    localFile.addCurrentState();
                    UploadStatus(localFileArrayList);
                }
                if (!TextUtils.isEmpty(localFile.originalPath)) {
                    localFile.awsOriginalPath = localFile.originalPath;
                    localFile.addCurrentState();
                    UploadStatus(localFileArrayList);
                }

            }
        }
    }

    /**
     * synchronized keeps concurrent completions from interleaving the check, the restore and the
     * send. For example, one image and one video already on the server give four completions: each
     * one calls this, and the post is sent on the call after which isFinishUpload holds for both
     * files.
     */
    private synchronized void UploadStatus(List<LocalFile> selectedFiles) {
        // finishAnyCheck stays true only if every file is finished; the first unfinished file is
        // logged and ends the scan.
        boolean finishAnyCheck = true;
        for (LocalFile localFile : selectedFiles) {
            if (!localFile.isFinishUpload()) {
                finishAnyCheck = false;
                LogUtils.e("---------------" + localFile.getCurrentState());
                break;
            }
        }
        if (finishAnyCheck) {
            // Stores the list whose entries now hold the S3 URLs, and the post's own fields, that
            // addCommunity reads.
            this.mSelectedFiles = selectedFiles;
            // remove returns null when no saved post is stored for this list object, for example
            // once it has already been removed; the fields then keep whatever the last event or
            // reset left in them.
            CommunityPostEvent post = mUploadingPosts.remove(selectedFiles);
            if (post != null) {
                content = post.content;
                userData = post.userData;
                mSelectedTags = post.mSelectedTags;
                communityGroups = post.communityGroups;
            }
            addCommunity();
        }
    }


    /**
     * NewApi is suppressed because the only caller runs this behind AppVersionUtils.isUpOreo(),
     * and NotificationChannel and setChannelId need that level.
     */
    @SuppressLint("NewApi")
    private void setForegroundNotification() {
        final String CHANNEL_ID = "service_normal_id";
        final String CHANNEL_NAME = "service_normal_name";
        nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The channel is created on every start command, and Android keeps one channel per id.
        NotificationChannel nc = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
        nm.createNotificationChannel(nc);
        Notification notification = null;
        notification = new Notification.Builder(this)
                .setChannelId(CHANNEL_ID)
                .setContentTitle(getString(R.string.permission_access_log_title))
                .build();
        // Id 2 identifies this notification; startForeground ties the running service to it.
        startForeground(2, notification);
    }
}
