package com.jaldedex.childfolio.event;

/**
 * Carries a current byte count and a total, both stored exactly as given and never checked.
 */
public class MomentUploadProgressEvent {
    public long bytesCurrent;
    public long bytesTotal;

    public MomentUploadProgressEvent(long bytesCurrent, long bytesTotal) {
        this.bytesCurrent = bytesCurrent;
        this.bytesTotal = bytesTotal;
    }
}
