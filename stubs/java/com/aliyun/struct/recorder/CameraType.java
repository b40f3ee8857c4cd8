// Stands in for the Aliyun short-video SDK's CameraType (not on Maven Central).
package com.aliyun.struct.recorder;

public enum CameraType {
    BACK, FRONT;

    public int getType() {
        return ordinal();
    }
}
