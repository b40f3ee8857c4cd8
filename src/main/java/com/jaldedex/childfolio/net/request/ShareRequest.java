package com.jaldedex.childfolio.net.request;

/**
 * JSON body of IMomentService.shareMoment: the moment and whether it is to be private (hidden
 * from parents).
 */
public class ShareRequest {
    public String momentId;
    public boolean isPrivate;

    public ShareRequest(String momentId, boolean isPrivate) {
        this.momentId = momentId;
        this.isPrivate = isPrivate;
    }
}
