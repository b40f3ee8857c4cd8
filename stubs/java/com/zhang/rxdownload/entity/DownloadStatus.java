// Stand-in for RxDownload's DownloadStatus: bytes done of the whole.
package com.zhang.rxdownload.entity;

public class DownloadStatus {
    private final long downloadSize;
    private final long totalSize;

    public DownloadStatus(long downloadSize, long totalSize) {
        this.downloadSize = downloadSize;
        this.totalSize = totalSize;
    }

    /** Percent done; 0 while the size is unknown. */
    public double getPercentNumber() {
        return totalSize > 0 ? 100.0 * downloadSize / totalSize : 0;
    }
}
