// Stands in for the Aliyun recorder's OnFrameCallBack (not on Maven Central): camera preview frames.
package com.qu.preview.callback;

import android.hardware.Camera;

import java.util.List;

public interface OnFrameCallBack {
    void onFrameBack(byte[] bytes, int width, int height, Camera.CameraInfo info);

    Camera.Size onChoosePreviewSize(List<Camera.Size> sizes, Camera.Size size);

    void openFailed();
}
