// Stands in for the Aliyun short-video SDK's AliyunIClipManager (not on Maven Central): the clips recorded so far.
package com.aliyun.recorder.supply;

import java.util.List;

public interface AliyunIClipManager {
    void setMinDuration(int minDuration);

    void setMaxDuration(int maxDuration);

    int getMinDuration();

    int getMaxDuration();

    int getDuration();

    void deletePart();

    void deleteAllPart();

    List<String> getVideoPathList();
}
