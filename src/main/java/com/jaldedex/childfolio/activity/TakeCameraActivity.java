/*
 * onCreate takes the caller's list of already chosen files, or starts an empty one, and arms the
 * shutter view. onResume and onPause start and stop the camera preview in step with the activity.
 * Each capture arrives asynchronously in imageCaptured, which writes the bytes to a new file,
 * appends it to the list and finishes with the whole list.
 */
package com.jaldedex.childfolio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.LocalImageHelper;
import com.lll.commonlibrary.util.FileUtils;
import com.lll.commonlibrary.util.ToastUtils;
import com.wonderkiln.camerakit.CameraKitEventCallback;
import com.wonderkiln.camerakit.CameraKitImage;
import com.wonderkiln.camerakit.CameraView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Takes a photo: a tap on the shutter keeps the camera's JPEG under IMAGE_FULL_CACHE_PATH and
 * returns it, after the files handed in as "mSelectedFiles", as the result extra "files".
 */
public class TakeCameraActivity extends AppCompatActivity {
    CameraView camera;
    private ArrayList<LocalImageHelper.LocalFile> mSelectedFiles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_camera);
        // A missing extra gives an empty list, so a successful capture returns at least the new
        // photo.
        mSelectedFiles = (ArrayList<LocalImageHelper.LocalFile>) getIntent().getSerializableExtra("mSelectedFiles");
        if (mSelectedFiles == null) {
            mSelectedFiles = new ArrayList<>();
        }
        camera = (CameraView) findViewById(R.id.camera);
        findViewById(R.id.take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                camera.captureImage(new CameraKitEventCallback<CameraKitImage>() {
                    @Override
                    public void callback(CameraKitImage image) {
                        imageCaptured(image);
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        camera.start();
    }

    @Override
    protected void onPause() {
        // The camera is held only while the activity is resumed: started in onResume, released
        // here before the pause completes.
        camera.stop();
        super.onPause();
    }

    private void imageCaptured(CameraKitImage image) {
        // Files are named by the current time in milliseconds, so captures at least a millisecond
        // apart get different names.
        File file = FileUtils.createFile(CFConstant.IMAGE_FULL_CACHE_PATH, System.currentTimeMillis() + "_photo.jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(image.getJpeg());
        } catch (IOException e) {
            ToastUtils.showToast(this, R.string.str_sd_error);
            return;
        }
        mSelectedFiles.add(new LocalImageHelper.LocalFile(file.getPath(), null, 0));
        // The returned list carries the caller's files first and the new photo last.
        setResult(RESULT_OK, new Intent().putExtra("files", mSelectedFiles));
        finish();
    }
}
