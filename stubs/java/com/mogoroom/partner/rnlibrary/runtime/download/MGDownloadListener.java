// Stands in for the mogoroom rnlibrary's download listener (not on Maven Central): what a download reports.
package com.mogoroom.partner.rnlibrary.runtime.download;

public interface MGDownloadListener {
    void onPrepare();

    void onReceiveFileLength(long downloadedBytes, long fileLength);

    void onProgressUpdate(long downloadedBytes, long fileLength, int progress);

    void onComplete(long downloadedBytes, long fileLength, int status);

    void onError(long downloadedBytes, Throwable e);
}
