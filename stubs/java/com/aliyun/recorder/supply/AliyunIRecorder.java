// Stands in for the Aliyun short-video SDK's AliyunIRecorder (not on Maven Central): the recorder that AliyunRecorderCreator makes.
package com.aliyun.recorder.supply;

import android.net.Uri;
import android.opengl.GLSurfaceView;

import com.aliyun.struct.common.VideoQuality;
import com.aliyun.struct.effect.EffectFilter;
import com.aliyun.struct.recorder.CameraType;
import com.aliyun.struct.recorder.FlashType;
import com.aliyun.struct.recorder.MediaInfo;
import com.qu.preview.callback.OnFrameCallBack;
import com.qu.preview.callback.OnTextureIdCallBack;

public interface AliyunIRecorder {
    void setDisplayView(GLSurfaceView view);

    void setOnFrameCallback(OnFrameCallBack callback);

    void setOnTextureIdCallback(OnTextureIdCallBack callback);

    AliyunIClipManager getClipManager();

    void setMediaInfo(MediaInfo info);

    int getCameraCount();

    void setCamera(CameraType type);

    int switchCamera();

    void setGop(int gop);

    void setVideoBitrate(int bitrate);

    void setVideoQuality(VideoQuality quality);

    void setRecordCallback(RecordCallback callback);

    void applyFilter(EffectFilter filter);

    void setBeautyLevel(int level);

    void setBeautyStatus(boolean on);

    void setExposureCompensationRatio(float ratio);

    void setFocusMode(int mode);

    void setFocus(float x, float y);

    void setZoom(float zoom);

    void setLight(FlashType type);

    void setRotation(int rotation);

    void setOutputPath(String path);

    void startPreview();

    void stopPreview();

    void takePhoto(boolean needBitmap);

    void startRecording();

    void stopRecording();

    void cancelRecording();

    void finishRecording();

    Uri finishRecordingForEdit();

    void destroy();
}
