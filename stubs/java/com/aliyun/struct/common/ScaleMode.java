// Stands in for the Aliyun short-video SDK's ScaleMode (not on Maven Central): how a clip is fitted (PS: crop to fill, LB: letterbox).
package com.aliyun.struct.common;

public enum ScaleMode {
    PS, LB
}
