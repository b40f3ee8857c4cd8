package com.jaldedex.childfolio.event;

/**
 * The queue of moments waiting for upload changed; isUpload: an upload is under way.
 */
public class MomentUploadEvent {
    public boolean isUpload;

    public MomentUploadEvent(boolean isUpload) {
        this.isUpload = isUpload;
    }
}
