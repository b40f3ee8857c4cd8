// Stands in for the Aliyun short-video SDK's FlashType (not on Maven Central).
package com.aliyun.struct.recorder;

public enum FlashType {
    AUTO, OFF, ON, TORCH
}
