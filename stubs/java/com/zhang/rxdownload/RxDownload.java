// Stand-in for RxDownload (com.zhang.rxdownload, not on Maven Central): downloads a URL into a folder over HTTP, one thread a file, retried on failure, with its progress as DownloadStatus.
package com.zhang.rxdownload;

import android.content.Context;

import com.zhang.rxdownload.entity.DownloadStatus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import io.reactivex.Observable;

public class RxDownload {
    private static RxDownload instance;
    private int maxRetryCount = 3;

    public static synchronized RxDownload getInstance(Context context) {
        if (instance == null) {
            instance = new RxDownload();
        }
        return instance;
    }

    /** One thread a file here, whatever the count. */
    public RxDownload maxThread(int max) {
        return this;
    }

    public RxDownload maxRetryCount(int max) {
        maxRetryCount = max;
        return this;
    }

    /** Each subscription downloads its own file, whatever the count. */
    public RxDownload maxDownloadNumber(int max) {
        return this;
    }

    /** Fetches url into savePath/saveName, emitting the bytes done so far; completes when the file is whole. */
    public Observable<DownloadStatus> download(final String url, final String saveName, final String savePath) {
        return Observable.<DownloadStatus>create(emitter -> {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + c.getResponseCode() + " for " + url);
            }
            long total = c.getContentLengthLong(), done = 0;
            File file = new File(savePath, saveName);
            file.getParentFile().mkdirs();
            try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0 && !emitter.isDisposed(); ) {
                    out.write(buf, 0, n);
                    done += n;
                    emitter.onNext(new DownloadStatus(done, total));
                }
            }
            emitter.onComplete();
        }).retry(maxRetryCount);
    }
}
