/*
 * Turns a moment request into a server call, first uploading any local files to AWS. createMoment
 * and editMoment check for a network and the isUploading flag, then call either uploadResource or
 * editOrCreateMoment directly. Each finished upload writes an AWS URL onto its LocalFile and calls
 * editOrCreateMoment again, which submits only once every file has its URLs. setResourcePath then
 * copies those URLs into the request and clears them on the files. The Retrofit callbacks and
 * uploadResourceError clear isUploading and report results to the view.
 */
package com.jaldedex.childfolio.mvp.presenter;

import android.text.TextUtils;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.google.gson.Gson;
import com.lll.commonlibrary.util.FileUtils;
import com.lll.commonlibrary.util.LogUtils;
import com.lll.commonlibrary.util.PhoneUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.mvp.contract.IMomentContract;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.aws.AwsUploadUtils;
import com.jaldedex.childfolio.net.aws.AwsUtils;
import com.jaldedex.childfolio.net.request.MomentEditRequest;
import com.jaldedex.childfolio.net.response.MomentEditResponse;
import com.jaldedex.childfolio.net.service.IMomentService;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.ComUtils;
import com.jaldedex.childfolio.util.LocalImageHelper;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MomentEditPresenter implements IMomentContract.IMomentEditPresenter {
    /**
     * The view supplies the Context for network checks, uploads and strings, and receives every
     * result. The callbacks check getContext() for null before they show any message.
     */
    private IMomentContract.IMomentEditView mView;
    /*
    是否正在上传，防止重复上传
     */
    volatile boolean isUploading;

    public MomentEditPresenter(IMomentContract.IMomentEditView view) {
        mView = view;
    }

    /**
     * With a network, the call is ignored while an earlier submission is still in flight;
     * otherwise it marks a new one as started. isUploading is cleared only by a response, a
     * failure or uploadResourceError. Without a network, the request goes to the view's offline
     * path unchanged.
     */
    @Override
    public void createMoment(MomentEditRequest request) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            if (isUploading) {
                return;
            }
            isUploading = true;
            // With no local files there is nothing to upload. The readiness loop in
            // editOrCreateMoment passes at once, so the request is sent straight away.
            if (request.localFiles.size() > 0) {
                uploadResource(request);
            } else {
                editOrCreateMoment(request);
            }
        } else {
            mView.createMomentOffline(request);
        }
    }

    @Override
    public void editMoment(MomentEditRequest request) {
        // The server id is copied before the network check, so both the online and the offline
        // path carry it. request.moment must be non-null here.
        request.momentId = request.moment.objectID;
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            if (isUploading) {
                return;
            }
            isUploading = true;
            if (request.localFiles.size() > 0) {
                uploadResource(request);
            } else {
                editOrCreateMoment(request);
            }
        } else {
            mView.createMomentOffline(request);
        }
    }

    /**
     * Skips both the network check and the isUploading guard and always takes the offline path.
     */
    @Override
    public void createOffline(MomentEditRequest request) {
        mView.createMomentOffline(request);
    }

    /**
     * 所有资源都已有AWS地址时才提交动态
     *
     * @param request : MomentEditRequest对象
     */
    private synchronized void editOrCreateMoment(final MomentEditRequest request) {
        // Synchronized because every upload completion calls it again, so each readiness check and
        // any submit that follows run one at a time on this presenter.
        boolean canUpload = true;

        // Type 0 (picture), type 1 (video) and type -1 files need both a thumbnail and an original
        // URL; type 2 (audio) needs only the original. One missing URL on any file blocks the
        // whole submit, so only the call after the last upload finishes gets through. Example: two
        // pictures make four uploads, and only the fourth completion finds all four URLs set.
        for (LocalImageHelper.LocalFile file : request.localFiles) {
            if (((file.type == 0)
                    || (file.type == 1)
                    || (file.type == -1)) &&
                    (TextUtils.isEmpty(file.awsThumbnailPath)
                            || TextUtils.isEmpty(file.awsOriginalPath))) {
                canUpload = false;
                break;
            }
            if ((file.type == 2) &&
                    TextUtils.isEmpty(file.awsOriginalPath)) {
                canUpload = false;
                break;
            }
        }
        if (canUpload) {
            setResourcePath(request);
            // A request that carries an existing moment goes to the edit endpoint; otherwise a new
            // moment is created.
            if (request.moment != null) {
                editMomentByRequest(request);
            } else {
                addMoment(request);
            }
        }
    }

    /**
     * Posts the whole request as a Gson JSON body to the create endpoint, including the URL
     * strings set by setResourcePath. The call is asynchronous, and its callbacks end the upload
     * cycle.
     */
    private void addMoment(MomentEditRequest request) {
        Gson gson = new Gson();
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, gson.toJson(request));
        RetrofitUtils.create(IMomentService.class).createMoment(requestBody).enqueue(new Callback<MomentEditResponse>() {
            @Override
            public void onResponse(Call<MomentEditResponse> call, Response<MomentEditResponse> response) {
                // isUploading is cleared before the context check, so a new submission is possible
                // even when no view is left to inform.
                MomentEditResponse responseBody = response.body();
                isUploading = false;
                if (mView.getContext() != null) {
                    // An empty body, as Retrofit gives for a non-2xx response, is reported with
                    // the generic network error string. A body with success false shows the
                    // server's own message instead.
                    if (responseBody == null) {
                        mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                    } else {
                        if (responseBody.success) {
                            mView.createMomentSuccess();
                            // Only a successful create triggers the cache cleanup; edits leave the
                            // cache alone.
                            clearCache();
                        } else {
                            mView.networkRequestFailed(responseBody.message);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<MomentEditResponse> call, Throwable t) {
                isUploading = false;
                if (mView.getContext() != null) {
                    // ComUtils.parseException maps the throwable to a string resource id, which
                    // getString then resolves.
                    mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                }
            }
        });
    }

    /**
     * Runs on a new thread, so the directory delete stays off the caller's thread. The recording
     * cache is wiped only when getAllMomentEditRequest returns null; a non-null result, even an
     * empty one, keeps the files. Any exception is printed and ignored.
     */
    private void clearCache() {
        new Thread() {
            @Override
            public void run() {
                try {
                    if (CacheUtils.getAllMomentEditRequest() == null) {
                        FileUtils.clearDir(new File(CFConstant.RECORD_FULL_CACHE_PATH));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Uses the same JSON body and callback shape as addMoment but calls the edit endpoint. On
     * success it passes the moment returned by the server to the view and does not clear the
     * cache.
     */
    private void editMomentByRequest(MomentEditRequest request) {
        Gson gson = new Gson();
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, gson.toJson(request));
        RetrofitUtils.create(IMomentService.class).editMoment(requestBody).enqueue(new Callback<MomentEditResponse>() {
            @Override
            public void onResponse(Call<MomentEditResponse> call, Response<MomentEditResponse> response) {
                isUploading = false;
                MomentEditResponse responseBody = response.body();
                if (mView.getContext() != null) {
                    if (responseBody == null) {
                        mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                    } else {
                        if (responseBody.success) {
                            mView.editMomentSuccess(responseBody.moment);
                        } else {
                            mView.networkRequestFailed(responseBody.message);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<MomentEditResponse> call, Throwable t) {
                isUploading = false;
                if (mView.getContext() != null) {
                    mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                }
            }
        });
    }

    /**
     * 上传本地资源，每个资源完成后检查是否可以提交动态
     *
     * @param request
     */
    private void uploadResource(MomentEditRequest request) {
        // Blanks the joined URL fields so setPicUrl starts a fresh comma list. A retry then does
        // not append to URLs left from an earlier attempt.
        request.pictureThumbnailURLs = "";
        request.pictureURLs = "";
        request.videoThumbnailURL = "";
        request.videoURL = "";
        request.audioAnnotationURL = "";
        for (final LocalImageHelper.LocalFile file : request.localFiles) {
            // Resets the file's state tracking. addCurrentState is called once per finished part,
            // and setResourcePath copies a file only when isFinishUpload is true.
            file.recycleCurrentState();
            if (file.type == 0) {
                // Type 0 uploads both files without checking for a remote path. The boolean is
                // true for the thumbnail upload and false for the original. Each completion
                // derives the URL from the local file name, through getThumbnailImageFileName or
                // getImageFileName.
                if (!TextUtils.isEmpty(file.thumbnailPath)) {
                    try {
                        AwsUploadUtils.uploadPicture(mView.getContext(), file.thumbnailPath, true, new TransferListener() {
                            @Override
                            public void onStateChanged(int id, TransferState state) {
                                // Only COMPLETED is acted on; other transfer states and progress
                                // updates are ignored.
                                if (state == TransferState.COMPLETED) {
                                    LogUtils.e(AwsUploadUtils.getUrl(mView.getContext(), AwsUploadUtils.getThumbnailImageFileName(mView.getContext(), new File(file.thumbnailPath).getName())));
                                    file.awsThumbnailPath = AwsUploadUtils.getUrl(mView.getContext(), AwsUploadUtils.getThumbnailImageFileName(mView.getContext(), new File(file.thumbnailPath).getName()));
                                    file.addCurrentState();
                                    // Submits the moment if this was the last missing URL;
                                    // otherwise the call returns without effect.
                                    editOrCreateMoment(request);
                                }
                            }

                            @Override
                            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

                            }

                            @Override
                            public void onError(int id, Exception ex) {
                                LogUtils.e(ex, "error");
                                uploadResourceError();
                            }
                        });
                    } catch (Exception e) {
                        // A synchronous failure to start an upload cancels transfers and reports
                        // the error. The return also stops the loop, so later files are never
                        // started.
                        e.printStackTrace();
                        uploadResourceError();
                        return;
                    }
                }

                if (!TextUtils.isEmpty(file.originalPath)) {
                    try {
                        AwsUploadUtils.uploadPicture(mView.getContext(), file.originalPath, false, new TransferListener() {
                            @Override
                            public void onStateChanged(int id, TransferState state) {
                                if (state == TransferState.COMPLETED) {
                                    LogUtils.e(AwsUploadUtils.getUrl(mView.getContext(), AwsUploadUtils.getImageFileName(mView.getContext(), new File(file.originalPath).getName())));
                                    file.awsOriginalPath = AwsUploadUtils.getUrl(mView.getContext(), AwsUploadUtils.getImageFileName(mView.getContext(), new File(file.originalPath).getName()));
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
                                uploadResourceError();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        uploadResourceError();
                        return;
                    }
                }
            } else if (file.type == 1) {
                if (!TextUtils.isEmpty(file.thumbnailPath)) {
                    // A path containing "http" counts as already uploaded. Its value is used as
                    // the URL directly, and editOrCreateMoment runs synchronously inside this
                    // loop.
                    if (!file.thumbnailPath.contains("http") && !file.thumbnailPath.contains("https")) {
                        AwsUploadUtils.uploadVideoPicture(mView.getContext(), file.thumbnailPath, true, new TransferListener() {
                            @Override
                            public void onStateChanged(int id, TransferState state) {
                                if (state == TransferState.COMPLETED) {
                                    LogUtils.i(AwsUtils.getS3ResultBaseUrl() + AwsUploadUtils.getVideoThumbnailImageFileName(mView.getContext(), new File(file.thumbnailPath).getName()));

                                    file.awsThumbnailPath = AwsUploadUtils.getUrl(mView.getContext(), AwsUploadUtils.getVideoThumbnailImageFileName(mView.getContext(), new File(file.thumbnailPath).getName()));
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
                                uploadResourceError();
                            }
                        });
                    } else {
                        file.awsThumbnailPath = file.thumbnailPath;
                        file.addCurrentState();
                        editOrCreateMoment(request);
                    }
                }

                if (!TextUtils.isEmpty(file.originalPath)) {
                    if (!file.originalPath.contains("http") && !file.originalPath.contains("https")) {
                        try {
                            AwsUploadUtils.uploadVideo(mView.getContext(), file.originalPath, new TransferListener() {
                                @Override
                                public void onStateChanged(int id, TransferState state) {
                                    if (state == TransferState.COMPLETED) {
                                        file.awsOriginalPath = AwsUploadUtils.getUrl(mView.getContext(), AwsUploadUtils.getVideoFileName(mView.getContext(), new File(file.originalPath).getName()));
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
                                    uploadResourceError();
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            uploadResourceError();
                            return;
                        }
                    } else {
                        file.awsOriginalPath = file.originalPath;
                        file.addCurrentState();

                        editOrCreateMoment(request);
                    }
                }
            } else if (file.type == 2) {
                // Type 2 has no thumbnail, so a single completed upload of the original finishes
                // the file.
                if (!TextUtils.isEmpty(file.originalPath)) {
                    if (!file.originalPath.contains("http") && !file.originalPath.contains("https")) {
                        try {
                            AwsUploadUtils.uploadRecord(mView.getContext(), file.originalPath, new TransferListener() {
                                @Override
                                public void onStateChanged(int id, TransferState state) {
                                    if (state == TransferState.COMPLETED) {
                                        file.awsOriginalPath = AwsUploadUtils.getUrl(mView.getContext(), AwsUploadUtils.getAudioFileName(mView.getContext(), new File(file.originalPath).getName()));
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
                                    uploadResourceError();
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            uploadResourceError();
                            return;
                        }
                    } else {
                        file.awsOriginalPath = file.originalPath;
                        file.addCurrentState();

                        editOrCreateMoment(request);
                    }
                }
            } else if (file.type == -1) {
                // Type -1 needs no upload: previewPath becomes the thumbnail URL and originalPath
                // the original. Example: for a lone type -1 file, the first call fails the check
                // because the original URL is still empty, and the second call submits.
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

    /**
     * Asks AwsUploadUtils to cancel uploads, so one failed file stops the rest, then frees
     * isUploading so the user can retry.
     */
    private void uploadResourceError() {
        AwsUploadUtils.cancelUpload(mView.getContext());
        isUploading = false;
        if (mView.getContext() != null) {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_moment_upload_error));
        }
    }

    /**
     * 给URL赋值
     *
     * @param request
     */
    private void setResourcePath(MomentEditRequest request) {
        // Runs only after editOrCreateMoment has found every URL set. It walks localFiles in list
        // order, so picture URLs are joined in that order whichever upload finished first.
        for (LocalImageHelper.LocalFile file : request.localFiles) {
            if (file.isFinishUpload()) {
                switch (file.type) {
                    case 2:
                        request.audioAnnotationURL = file.awsOriginalPath;
                        break;
                    case 0:
                        setPicUrl(request, file);
                        break;
                    case 1:
                        // The video fields hold one value each, so a later type 1 file overwrites
                        // an earlier one.
                        request.videoURL = file.awsOriginalPath;
                        request.videoThumbnailURL = file.awsThumbnailPath;
                        break;
                    case -1:
                        setPicUrl(request, file);
                        break;
                    default:
                        break;
                }
                // Clearing the URLs of copied files makes later readiness checks on them fail, so
                // stray completion calls do not submit the moment again.
                file.awsOriginalPath = "";
                file.awsThumbnailPath = "";
                file.recycleCurrentState();
            }
        }
    }

    /**
     * Appends one file's thumbnail and original URL to the comma-separated lists. Example: an
     * empty pictureURLs becomes "a" for a file whose original URL is "a", and a second file with
     * "b" turns it into "a,b".
     */
    private void setPicUrl(MomentEditRequest request, LocalImageHelper.LocalFile file) {
        if (TextUtils.isEmpty(request.pictureThumbnailURLs)) {
            request.pictureThumbnailURLs = file.awsThumbnailPath;
        } else {
            request.pictureThumbnailURLs = request.pictureThumbnailURLs + ',' + file.awsThumbnailPath;
        }

        if (TextUtils.isEmpty(request.pictureURLs)) {
            request.pictureURLs = file.awsOriginalPath;
        } else {
            request.pictureURLs = request.pictureURLs + ',' + file.awsOriginalPath;
        }
    }
}
