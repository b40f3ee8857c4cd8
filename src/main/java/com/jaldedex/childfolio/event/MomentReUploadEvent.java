package com.jaldedex.childfolio.event;

/**
 * Wraps one boolean flag, which the constructor stores as isReUpload.
 */
public class MomentReUploadEvent {
    /**
     * 是否重新上传
     */
    public boolean isReUpload;
    public MomentReUploadEvent(boolean reUpload){
        isReUpload = reUpload;
    }
}
