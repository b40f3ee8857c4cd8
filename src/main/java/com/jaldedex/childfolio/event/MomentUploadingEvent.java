package com.jaldedex.childfolio.event;

import com.jaldedex.childfolio.net.request.MomentEditRequest;

/**
 * The upload service has started on this queued request.
 */
public class MomentUploadingEvent {
    public MomentEditRequest request;

    public MomentUploadingEvent(MomentEditRequest request) {
        this.request = request;
    }
}
