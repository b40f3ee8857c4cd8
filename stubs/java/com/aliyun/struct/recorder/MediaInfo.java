// Stands in for the Aliyun short-video SDK's MediaInfo (not on Maven Central): the recorded video's size.
package com.aliyun.struct.recorder;

public class MediaInfo {
    public void setVideoWidth(int width) {
    }

    public void setVideoHeight(int height) {
    }
}
