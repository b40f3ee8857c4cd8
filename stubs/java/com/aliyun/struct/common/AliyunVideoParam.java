// Stands in for the Aliyun short-video SDK's AliyunVideoParam (not on Maven Central): the output video's settings.
package com.aliyun.struct.common;

import java.io.Serializable;

public class AliyunVideoParam implements Serializable {
    int gop, bitrate, frameRate, outputWidth, outputHeight;
    VideoQuality videoQuality;
    ScaleMode scaleMode;

    public void setScaleMode(ScaleMode scaleMode) {
        this.scaleMode = scaleMode;
    }

    public void setOutputWidth(int width) {
        outputWidth = width;
    }

    public void setOutputHeight(int height) {
        outputHeight = height;
    }

    public static class Builder {
        private final AliyunVideoParam p = new AliyunVideoParam();

        public Builder gop(int v) { p.gop = v; return this; }
        public Builder bitrate(int v) { p.bitrate = v; return this; }
        public Builder frameRate(int v) { p.frameRate = v; return this; }
        public Builder videoQuality(VideoQuality v) { p.videoQuality = v; return this; }

        public AliyunVideoParam build() {
            return p;
        }
    }
}
