// Stands in for the Aliyun short-video SDK's AliyunRecorderCreator and its recorder (not on Maven Central).
// With no camera here, the recorder reports to the app's RecordCallback on the main thread as the SDK
// does: a photo is a small bitmap of one colour, each clip is timed from start to stop (progress every
// 100 ms, stopping itself at the clip manager's longest) and kept as a small real MP4 beside the
// output path (written by the CameraKit stand-in's CameraKitVideo.write), and finishing joins the
// clips into one such MP4 of their total length at the last output path.
package com.aliyun.recorder;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.aliyun.recorder.supply.AliyunIClipManager;
import com.aliyun.recorder.supply.AliyunIRecorder;
import com.aliyun.recorder.supply.RecordCallback;
import com.aliyun.struct.common.VideoQuality;
import com.aliyun.struct.effect.EffectFilter;
import com.aliyun.struct.recorder.CameraType;
import com.aliyun.struct.recorder.FlashType;
import com.aliyun.struct.recorder.MediaInfo;
import com.qu.preview.callback.OnFrameCallBack;
import com.qu.preview.callback.OnTextureIdCallBack;
import com.wonderkiln.camerakit.CameraKitVideo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The setters from setDisplayView to setRotation that keep nothing (all but setCamera,
 * setRecordCallback and setOutputPath) leave no mark on the photo or the clips here, so filters,
 * beauty, focus, zoom, flash, bitrate and quality have no effect, unlike the SDK, where they act
 * on the camera and the encoder.
 */
public class AliyunRecorderCreator {
    private static Recorder instance;

    public static AliyunIRecorder getRecorderInstance(Context context) {
        if (instance == null) {
            instance = new Recorder();
        }
        return instance;
    }

    public static void destroyRecorderInstance() {
        instance = null;
    }

    static class Recorder implements AliyunIRecorder, AliyunIClipManager {
        private final Handler main = new Handler(Looper.getMainLooper());
        private final List<String> paths = new ArrayList<>();
        private final List<Integer> durations = new ArrayList<>();
        private RecordCallback callback;
        private int minDuration, maxDuration;
        private CameraType camera = CameraType.BACK;
        private String outputPath;
        private long start = -1;
        private final Runnable progress = new Runnable() {
            @Override
            public void run() {
                long clip = SystemClock.uptimeMillis() - start;
                if (getDuration() + clip >= maxDuration) {
                    callback.onMaxDuration();
                    stopRecording();
                    return;
                }
                callback.onProgress(clip);
                main.postDelayed(this, 100);
            }
        };

        private void write(String path, long duration) {
            try {
                CameraKitVideo.write(new File(path), duration);
            } catch (IOException e) {
                Log.e("AliyunRecorder", "clip not written", e);
            }
        }

        @Override public void setDisplayView(GLSurfaceView view) { }
        @Override public void setOnFrameCallback(OnFrameCallBack callback) { }
        @Override public void setOnTextureIdCallback(OnTextureIdCallBack callback) { }
        @Override public AliyunIClipManager getClipManager() { return this; }
        @Override public void setMediaInfo(MediaInfo info) { }
        /**
         * Always 2 in this stub, whatever cameras the device has.
         */
        @Override public int getCameraCount() { return 2; }
        @Override public void setCamera(CameraType type) { camera = type; }
        @Override public void setGop(int gop) { }
        @Override public void setVideoBitrate(int bitrate) { }
        @Override public void setVideoQuality(VideoQuality quality) { }
        @Override public void setRecordCallback(RecordCallback callback) { this.callback = callback; }
        @Override public void applyFilter(EffectFilter filter) { }
        @Override public void setBeautyLevel(int level) { }
        @Override public void setBeautyStatus(boolean on) { }
        @Override public void setExposureCompensationRatio(float ratio) { }
        @Override public void setFocusMode(int mode) { }
        @Override public void setFocus(float x, float y) { }
        @Override public void setZoom(float zoom) { }
        @Override public void setLight(FlashType type) { }
        @Override public void setRotation(int rotation) { }
        @Override public void setOutputPath(String path) { outputPath = path; }
        @Override public void stopPreview() { }
        @Override public void destroy() { main.removeCallbacks(progress); }

        @Override
        public int switchCamera() {
            camera = camera == CameraType.BACK ? CameraType.FRONT : CameraType.BACK;
            return camera.getType();
        }

        @Override
        public void startPreview() {
            main.post(() -> callback.onInitReady());
        }

        @Override
        public void takePhoto(boolean needBitmap) {
            final Bitmap photo = Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888);
            photo.eraseColor(camera == CameraType.BACK ? 0xFF4A7A3A : 0xFFC08050);
            main.post(() -> callback.onPictureBack(photo));
        }

        @Override
        public void startRecording() {
            start = SystemClock.uptimeMillis();
            main.postDelayed(progress, 100);
        }

        @Override
        public void stopRecording() {
            if (start < 0) {
                return;
            }
            main.removeCallbacks(progress);
            int clip = (int) Math.min(SystemClock.uptimeMillis() - start, maxDuration - getDuration());
            start = -1;
            write(outputPath + ".part", clip);
            paths.add(outputPath + ".part");
            durations.add(clip);
            main.post(() -> callback.onComplete(true, clip));
        }

        @Override
        public void cancelRecording() {
            main.removeCallbacks(progress);
            start = -1;
        }

        @Override
        public void finishRecording() {
            final String path = outputPath;
            write(path, getDuration());
            main.post(() -> callback.onFinish(path));
        }

        @Override
        public Uri finishRecordingForEdit() {
            return Uri.fromFile(new File(outputPath));
        }

        @Override public void setMinDuration(int minDuration) { this.minDuration = minDuration; }
        @Override public void setMaxDuration(int maxDuration) { this.maxDuration = maxDuration; }
        @Override public int getMinDuration() { return minDuration; }
        @Override public int getMaxDuration() { return maxDuration; }

        @Override
        public int getDuration() {
            int total = 0;
            for (int d : durations) {
                total += d;
            }
            return total;
        }

        @Override
        public void deletePart() {
            if (!paths.isEmpty()) {
                new File(paths.remove(paths.size() - 1)).delete();
                durations.remove(durations.size() - 1);
            }
        }

        @Override
        public void deleteAllPart() {
            while (!paths.isEmpty()) {
                deletePart();
            }
        }

        @Override
        public List<String> getVideoPathList() {
            return new ArrayList<>(paths);
        }
    }
}
