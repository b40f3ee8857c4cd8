/*
 * Full-screen camera screen that records a video and hands its file path back by broadcast. The
 * record button works as a toggle driven by two flags: the first tap sets pendingVideoCapture,
 * takes a still image and, 250 ms later, starts recording if still pending. While recording, a
 * one-minute CountDownTimer updates the time text and the circular progress. A second tap stops
 * recording, and the video callback then broadcasts "take_video" with the file path and
 * RESULT_TYPE_RECORD and closes the activity. Back is ignored while recording; otherwise it asks
 * for confirmation, then deletes any recorded file and finishes.
 */
package com.jaldedex.childfolio.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.util.BroadCastManager;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.IsTableUtils;
import com.jaldedex.childfolio.view.CircleProgressView;
import com.jaldedex.childfolio.view.ListPopupWindow;
import com.wonderkiln.camerakit.CameraKitEventCallback;
import com.wonderkiln.camerakit.CameraKitImage;
import com.wonderkiln.camerakit.CameraKitVideo;
import com.wonderkiln.camerakit.CameraView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TakeCameraActivity2 extends AppCompatActivity implements View.OnClickListener {

    /**
     * Extra key for the output file path in the broadcast.
     */
    public final static String OUTPUT_PATH = "output_path";
    private static final int REQUEST_CROP = 2001;
    /**
     输出类型:裁剪之后的照片路径; 录制之后的视频路径
     **/
    public final static String RESULT_TYPE = "result_type";
    // 裁剪的照片, 通过OUTPUT_PATH来获取数据
    public final static int RESULT_TYPE_CROP = 4001;
    // 录制视频的视频路径
    public final static int RESULT_TYPE_RECORD = 4002;

    private static final String TAG = "TakeCameraActivity2";

    /**
     * Started in onResume and stopped in onPause, so the camera is only open while the screen is
     * in front.
     */
    CameraView camera;

    private ImageView mRecordBtn,facingButton,mBackBtn;
    private TextView mRecordTimeTxt;
    private FrameLayout toolbar;

    //Take Photo, or Record Video
    private int cameraMethod = 1;
    /**
     * Passed to the camera once in onCreate, together with cameraMethod.
     */
    private boolean cropOutput = true;

    /**
     * True from the moment recording starts until the second tap; while it is set, back presses
     * are ignored.
     */
    private boolean capturingVideo;
    /**
     * Set on the first tap and cleared on the second; a tap during the 250 ms window finds pending
     * set but capturing clear, so it falls through both branches and is ignored.
     */
    private boolean pendingVideoCapture;
    private long downTime;
    /**
     * Set only when recording starts, so deleteRecordedFile has nothing to delete before that.
     */
    private File file;
    private CircleProgressView circleProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Translucent status bar on API 19 and above.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Phones are locked to portrait and tablets to landscape.
        int screenOrientation = !IsTableUtils.isTablet(getBaseContext()) ?
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        setRequestedOrientation(screenOrientation);//手机竖屏，平板横屏

        setContentView(R.layout.activity_take_camera2);
        camera = (CameraView) findViewById(R.id.camera);
        circleProgressBar = findViewById(R.id.circle_progress);
        mRecordBtn = findViewById(R.id.aliyun_record_btn);
        facingButton = findViewById(R.id.facingButton);
        mBackBtn = findViewById(R.id.aliyun_back);
        toolbar = findViewById(R.id.aliyun_tools_bar);
        mRecordTimeTxt = findViewById(R.id.aliyun_record_time);

        mRecordBtn.setOnClickListener(this);
        facingButton.setOnClickListener(this);
        mBackBtn.setOnClickListener(this);

        camera.setMethod(cameraMethod);
        camera.setCropOutput(cropOutput);
        // The activity itself is registered as the camera's listener.
        camera.bindCameraKitListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        camera.start();
    }

    @Override
    protected void onPause() {
        // The camera is stopped before super.onPause runs.
        camera.stop();
        super.onPause();
    }

    private void handleRecordStart(){
        mRecordBtn.setActivated(true);
        // The tool bar is hidden while recording.
        toolbar.setVisibility(View.GONE);
    }

    CountDownTimer timer;
    private void startTimer(){

        // Counts down 60 seconds in 1-second ticks; the elapsed time is derived from the time
        // left.
        timer = new CountDownTimer(60 * 1000,1000){

            @Override
            public void onTick(long millisUntilFinished) {
                long second;
                // Example: with 45000 ms left, mills is 15000, the text reads "15 / 60", and the
                // progress is 15000 / 1000 / 6 + 1 = 3 using integer division.
                int mills = (int) (60 * 1000 - millisUntilFinished);
                second = mills / 1000;

                second = second % 60;
                mRecordTimeTxt.setText(String.format("%02d",second) + " / 60");
                circleProgressBar.setProgress(mills / 1000 / 6 + 1);
                if(mRecordTimeTxt.getVisibility()!= View.VISIBLE)
                    mRecordTimeTxt.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {

            }
        };
        timer.start();
    }

    private void stopTimer(){
        if (timer != null){
            timer.cancel();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.aliyun_back:
                onBackPressed();
                break;

            case R.id.aliyun_record_btn:
                // Second tap: clearing both flags first means a pending delayed start will not
                // begin recording.
                if (capturingVideo){
                    // 1. Stopping video
                    pendingVideoCapture = false;
                    capturingVideo = false;
                    stopTimer();
                    camera.stopVideo();
                }
                else if (!pendingVideoCapture) {
                    // 1. Starting Video
                    pendingVideoCapture = true;
                    // Recorded at the first tap.
                    downTime = System.currentTimeMillis();
                    camera.captureImage(new CameraKitEventCallback<CameraKitImage>() {
                        @Override
                        public void callback(CameraKitImage cameraKitImage) {
                            imageCaptured(cameraKitImage);
                        }
                    });
                    // 2. Scheduling video capture in 250ms
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Runs 250 ms after the first tap and only starts recording if no
                            // second tap has cleared the flag.
                            if (pendingVideoCapture){
                                capturingVideo = true;
                                handleRecordStart();
                                startTimer();
                                // File name is the current millisecond time plus "_video.mp4",
                                // inside the video cache folder.
                                file = new File(CFConstant.VIDEO_FULL_CACHE_PATH,System.currentTimeMillis() + "_video" + ".mp4");
                                // 600000 is passed as the second argument of captureVideo;
                                // recording itself is stopped by the second tap.
                                camera.captureVideo(file, 600000,
                                        new CameraKitEventCallback<CameraKitVideo>() {
                                            @Override
                                            public void callback(CameraKitVideo cameraKitVideo) {
                                                Log.i("videoPath",cameraKitVideo.getVideoFile().getAbsolutePath());
                                                //发送广播
                                                Intent broadcast = new Intent();
                                                broadcast.putExtra(OUTPUT_PATH,cameraKitVideo.getVideoFile().getAbsolutePath());
                                                broadcast.putExtra(RESULT_TYPE,RESULT_TYPE_RECORD);
                                                // Receivers pick up the path under OUTPUT_PATH and
                                                // the type under RESULT_TYPE for the "take_video"
                                                // action.
                                                broadcast.setAction("take_video");
                                                BroadCastManager.getInstance().sendBroadCast(TakeCameraActivity2.this,broadcast);

                                                //退出此页面
                                                finish();
                                            }
                                        });
                            }
                        }
                    },250);
                }
                break;
            case R.id.facingButton:
                // Switches facing, passing 0 when the camera currently faces front and 1
                // otherwise.
                if (camera.isFacingFront()) {
                    camera.setFacing(0);
                } else {
                    camera.setFacing(1);
                }

                break;
        }
    }

    public void imageCaptured(CameraKitImage image) {
        byte[] savedPhoto = image.getJpeg();
        long callbackTime = System.currentTimeMillis();
    }

    @Override
    public void onBackPressed() {
        // While recording, back does nothing, because neither branch nor super.onBackPressed runs.
        if (!capturingVideo){
            setResult(RESULT_CANCELED);
            // Tablets show a two-item popup anchored to the back button; phones show an alert
            // dialog.
            if (IsTableUtils.isTablet(this)) {
                List<String> dataList = new ArrayList<String>();
                dataList.add(getString(R.string.add_moment_edit_back));
                dataList.add(this.getString(R.string.back_edit));
                new ListPopupWindow(this).showPopupWindow(mBackBtn, null,dataList, new ListPopupWindow.ListPopupWindowListener() {
                    @Override
                    public void onItemClick(int index) {
                        switch (index) {
                            // Only the second item, at index 1, discards the recording and closes;
                            // any other item leaves the screen open.
                            case 1:
                                deleteRecordedFile();
                                TakeCameraActivity2.this.finish();
                                break;
                        }
                    }
                });
            } else {
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setMessage(getString(R.string.add_moment_edit_back));
                alert.setPositiveButton(getString(R.string.str_btn_draft_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deleteRecordedFile();
                        TakeCameraActivity2.this.finish();
                    }
                });
                alert.setNegativeButton(getString(R.string.str_btn_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.create().show();
            }
        }
    }

    private void deleteRecordedFile() {
        // The file exists only if recording has started.
        if (file != null && file.exists()){
            file.delete();
        }
    }
}
