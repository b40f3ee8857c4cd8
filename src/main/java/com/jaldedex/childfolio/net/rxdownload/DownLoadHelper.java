/*
 * Wraps a file download in a builder. Callers set the url, path, file name, an optional listener
 * and an optional stream transformer, then call download(). download() subscribes to the status
 * stream and forwards progress, errors and completion to the listener. The subscription is kept so
 * pause() and stop() can cancel it, and reuse() simply calls download() again with the same
 * settings.
 */
package com.jaldedex.childfolio.net.rxdownload;

import android.content.Context;
import android.text.TextUtils;

import com.zhang.rxdownload.RxDownload;
import com.zhang.rxdownload.entity.DownloadStatus;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class DownLoadHelper {


    /**
     * Static, so the limits set in the constructor are applied once, by the first helper built,
     * and kept for every later one.
     */
    private static RxDownload rxDownload;
    private Context mContext;

    private String mPath;
    private String mFileName;
    private String mUrl;
    private DownLoadInterface downLoadInterface;
    private ObservableTransformer observableTransformer;
    /**
     * Replaced on each download() call, so pause() can cancel only the latest subscription.
     */
    private Disposable disposable;

    public static DownLoadHelper newInstance(Context context) {
        return new DownLoadHelper(context);
    }

    public DownLoadHelper(Context context) {
        mContext = context;
        if (rxDownload == null) {
            rxDownload = RxDownload.getInstance(mContext)
                    .maxThread(8)//配置默认最大并发线程数量为8
                    .maxRetryCount(3)//配置默认最大下载重试次数为3
                    .maxDownloadNumber(10);//配置默认最大同时下载数量为10 (这里跟线程数进行区分，线程指的是多线程下载，这里数量个人认为是同时下载的文件数量)
        }
    }

    public DownLoadHelper url(String url) {
        mUrl = url;
        return this;
    }

    public DownLoadHelper path(String path) {
        mPath = path;
        return this;
    }

    public DownLoadHelper fileName(String fileName) {
        mFileName = fileName;
        return this;
    }

    public DownLoadHelper listener(DownLoadInterface downLoadInterface) {
        this.downLoadInterface = downLoadInterface;
        return this;
    }

    public DownLoadHelper compose(ObservableTransformer transformer) {
        observableTransformer = transformer;
        return this;
    }

    /**
     * Cancels the running subscription if there is one. It then reports paused to the listener
     * even when nothing was running.
     */
    public void pause() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (downLoadInterface != null) {
            downLoadInterface.paused();
        }
    }

    public void reuse() {
        download();
    }

    public void stop() {
        pause();
    }

    /**
     * Checks url first, then path. The first one that is missing is reported through error(), and
     * the method returns without starting. The file name is not checked and is passed on as given.
     */
    public DownLoadHelper download() {
        if (TextUtils.isEmpty(mUrl)) {
            if (downLoadInterface != null) {
                downLoadInterface.error("url is null");
            }
            return this;
        }
        if (TextUtils.isEmpty(mPath)) {
            if (downLoadInterface != null) {
                downLoadInterface.error("path is null");
            }
            return this;
        }
        Observable<DownloadStatus> observable = RxDownload.getInstance(mContext)
                .download(mUrl, mFileName, mPath);
        if (observableTransformer != null) {
            observable = observable.compose(observableTransformer);
        }
        Consumer<DownloadStatus> next =new Consumer<DownloadStatus>() {
            @Override
            public void accept(DownloadStatus downloadStatus) throws Exception {
                if (downLoadInterface != null) {
                    // Cast to int for the listener, so a fractional value such as 45.8 is cut to
                    // 45.
                    downLoadInterface.progress((int) downloadStatus.getPercentNumber());
                }
            }
        };
        Consumer<Throwable> error=new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (downLoadInterface != null) {
                    downLoadInterface.error(throwable.getMessage());
                }
            }
        };
        Action complete=new Action() {
            @Override
            public void run() throws Exception {
                if (downLoadInterface != null) {
                    // Reports the configured file name rather than a path. It is null if
                    // fileName() was never called.
                    downLoadInterface.complete(mFileName);
                }
            }
        };
        // Work starts on a new thread while every callback arrives on the Android main thread, so
        // listeners can update views directly.
        disposable = observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next,
                        error,
                        complete);

        return this;
    }
}
