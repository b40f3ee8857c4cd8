// Stands in for the Aliyun short-video SDK's VideoQuality (not on Maven Central).
package com.aliyun.struct.common;

public enum VideoQuality {
    SSD, HD
}
