// Stands in for CameraKit's CameraView (com.wonderkiln:camerakit): with no camera here, a photo is a
// small real JPEG of the view's colour and a clip is a small real MP4 written when it stops (or at its
// longest), each handed to the caller's callback on the main thread.
package com.wonderkiln.camerakit;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class CameraView extends FrameLayout {
    private int facing;
    private File videoFile;
    private long videoStart;
    private CameraKitEventCallback<CameraKitVideo> videoCallback;
    private final Runnable stopVideo = this::stopVideo;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF000000);
    }

    public void setMethod(int method) {
    }

    public void setCropOutput(boolean cropOutput) {
    }

    public void bindCameraKitListener(Object listener) {
    }

    public void start() {
    }

    public void stop() {
        removeCallbacks(stopVideo);
    }

    public boolean isFacingFront() {
        return facing == 1;
    }

    public void setFacing(int facing) {
        this.facing = facing;
    }

    public void captureImage(final CameraKitEventCallback<CameraKitImage> callback) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF336699);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        final CameraKitImage image = new CameraKitImage(jpeg.toByteArray());
        post(() -> callback.callback(image));
    }

    public void captureVideo(File file, int maxDuration, CameraKitEventCallback<CameraKitVideo> callback) {
        videoFile = file;
        videoCallback = callback;
        videoStart = SystemClock.uptimeMillis();
        postDelayed(stopVideo, maxDuration);
    }

    public void stopVideo() {
        removeCallbacks(stopVideo);
        if (videoFile == null) {
            return;
        }
        File file = videoFile;
        videoFile = null;
        try {
            CameraKitVideo.write(file, SystemClock.uptimeMillis() - videoStart);
        } catch (IOException e) {
            Log.e("CameraView", "clip not written", e);
            return;
        }
        videoCallback.callback(new CameraKitVideo(file));
    }
}
