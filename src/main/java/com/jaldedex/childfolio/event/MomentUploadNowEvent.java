package com.jaldedex.childfolio.event;

/**
 * Asks the upload service to send the queue now (isUpload), whatever the network.
 */
public class MomentUploadNowEvent {
    public boolean isUpload;

    public MomentUploadNowEvent(boolean isUpload) {
        this.isUpload = isUpload;
    }
}
