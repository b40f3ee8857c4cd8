/*
 * Records one video clip of up to 60 seconds with CameraKit, then broadcasts the file path and
 * closes itself. The record button drives a small state machine. The first tap arms a pending
 * capture, and 250 ms later capture, the one-second timer and the circular progress all start
 * together. The next tap stops the timer and the camera. The camera is started and stopped with
 * the activity's resume and pause. A back press is ignored while capturing; otherwise it asks
 * before discarding the recorded file and closing.
 */
package com.jaldedex.childfolio.activity;

import android.app.Activity;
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
import com.aliyun.struct.snap.AliyunSnapVideoParam;
import com.wonderkiln.camerakit.CameraKitEventCallback;
import com.wonderkiln.camerakit.CameraKitVideo;
import com.wonderkiln.camerakit.CameraView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoRecorderActivity2 extends AppCompatActivity implements
        View.OnClickListener {
    /**
     * Started in onResume and stopped in onPause, so the camera only runs while the screen is in
     * the foreground.
     */
    CameraView camera;
    /**
     * Set by the first tap and cleared only when recording is stopped. While it is true and
     * capturingVideo is false, the record button ignores taps.
     */
    private boolean pendingVideoCapture;
    /**
     * True from the moment the delayed runnable begins capture until the next tap on the record
     * button. onBackPressed reads it to block leaving mid-recording.
     */
    private boolean capturingVideo;
    private long downTime;
    /**
     * Created anew for each recording in startTimer, so it stays null until the first capture
     * starts.
     */
    CountDownTimer timer;
    private ImageView mRecordBtn;
    private ImageView facingButton;
    private TextView mRecordTimeTxt;
    private FrameLayout toolbar;
    /**
     * Target of the current recording; the back-confirm paths delete it if it exists.
     */
    private File file;
    private ImageView mBackBtn;

    private int cameraMethod = 1;
    private boolean cropOutput = true;
    private CircleProgressView circleProgressBar;
    private static final String TAG = "VideoRecorderActivity2";
    private static final int REQUEST_CROP = 2001;
    public static final String RESULT_TYPE = "result_type";
    public static final String OUTPUT_PATH = "output_path";
    public static final int RESULT_TYPE_CROP = 4001;
    /**
     * RESULT_TYPE_RECORD is the value put under RESULT_TYPE in the "take_video" broadcast.
     */
    public static final int RESULT_TYPE_RECORD = 4002;

    /** Opens the recorder; the clip comes back as the "take_video" broadcast. */
    public static void startRecordForResult(Activity activity, int requestCode, AliyunSnapVideoParam param) {
        activity.startActivityForResult(new Intent(activity, VideoRecorderActivity2.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS exists only from API 19, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Tablets are locked to landscape and phones to portrait before the layout is inflated.
        if (IsTableUtils.isTablet(getBaseContext())) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_video_recorder2);

        camera = (CameraView) findViewById(R.id.camera);
        circleProgressBar = findViewById(R.id.circle_progress);

        mRecordBtn = findViewById(R.id.aliyun_record_btn);
        facingButton = findViewById(R.id.facingButton);
        mBackBtn = findViewById(R.id.aliyun_back);
        toolbar = findViewById(R.id.aliyun_tools_bar);
        mRecordTimeTxt = findViewById(R.id.aliyun_record_time);
        mRecordBtn.setOnClickListener(this);
        facingButton.setOnClickListener(this);
        // The camera is configured here, before camera.start() runs in onResume.
        camera.setMethod(cameraMethod);
        camera.setCropOutput(cropOutput);
        camera.bindCameraKitListener(this);


    }

    @Override
    protected void onResume() {
        super.onResume();
        camera.start();
    }

    @Override
    protected void onPause() {
        // The camera is stopped before super.onPause() so it is released while the activity is
        // still in a valid state.
        camera.stop();
        super.onPause();
    }

    /**
     * Marks the record button as active and hides the tool bar for the rest of the recording;
     * nothing shows it again, because the activity finishes once the clip is delivered.
     */
    private void handleRecordStart() {
        mRecordBtn.setActivated(true);
        toolbar.setVisibility(View.GONE);
    }


    private void startTimer() {
        // Counts down 60 s in 1 s ticks. The remaining time is turned into elapsed time: with
        // millisUntilFinished = 45000, elapsed is 15000, totalSeconds is 15, the label reads "15 /
        // 60", and progress is 15/6+1 = 3. Progress runs from 1 at the start to 10 at 59 s.
        timer = new CountDownTimer(60 * 1000L, 1000) {

            public void onTick(long millisUntilFinished) {
                millisUntilFinished = 60 * 1000L - millisUntilFinished;
                int totalSeconds = (int) (millisUntilFinished) / 1000;
                int minutes = totalSeconds / 60;
                int seconds = totalSeconds % 60;

                mRecordTimeTxt.setText(String.format("%02d", seconds) + " / 60");
                circleProgressBar.setProgress((totalSeconds / 6) + 1);
                if (mRecordTimeTxt.getVisibility() != View.VISIBLE) {
                    mRecordTimeTxt.setVisibility(View.VISIBLE);
                }
            }

            // Nothing happens when the countdown ends; the 60000 passed to captureVideo matches
            // the timer's 60 s span.
            public void onFinish() {

            }
        };
        timer.start();
    }

    /**
     * The null check covers a stop before any timer was created.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            // Tapping while capturing clears both flags, then stops the timer and the camera
            // recording. The captureVideo callback registered below handles the finished clip.
            case R.id.aliyun_record_btn:
                if (capturingVideo) {
                    pendingVideoCapture = false;
                    capturingVideo = false;
                    stopTimer();

                    camera.stopVideo();
                } else if (!pendingVideoCapture) {
                    pendingVideoCapture = true;
                    downTime = System.currentTimeMillis();
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (pendingVideoCapture) {
                                // capturingVideo is set first, so the next tap takes the stop
                                // branch.
                                capturingVideo = true;
                                handleRecordStart();
                                startTimer();
                                // The file name is the current time in milliseconds plus
                                // "_video.mp4", placed in the video cache directory.
                                file = new File(CFConstant.VIDEO_FULL_CACHE_PATH,
                                        System.currentTimeMillis() + "_video.mp4");
                                camera.captureVideo(file, 60000, new CameraKitEventCallback<CameraKitVideo>() {
                                    @Override
                                    public void callback(CameraKitVideo video) {
                                        Log.i("videoPath", video.getVideoFile().getAbsolutePath());
                                        Intent intent = new Intent();
                                        intent.putExtra(OUTPUT_PATH, video.getVideoFile().getAbsolutePath());
                                        intent.putExtra(RESULT_TYPE, RESULT_TYPE_RECORD);
                                        intent.setAction("take_video");
                                        BroadCastManager.getInstance().sendBroadCast(VideoRecorderActivity2.this, intent);
                                        finish();
                                    }
                                });
                            }
                        }
                    }, 250);
                }
                break;
            case R.id.facingButton:
                // Toggles the lens: from front it sets facing 0, otherwise facing 1.
                if (camera.isFacingFront()) {
                    camera.setFacing(0);
                } else {
                    camera.setFacing(1);
                }
                break;
            case R.id.aliyun_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // While a recording is running, back does nothing, not even the default finish.
        if (!capturingVideo) {
            this.setResult(RESULT_CANCELED);
            // On tablets a popup list is anchored to the back button; only item 1 deletes the
            // recorded file and finishes, and any other item leaves the screen open.
            if (IsTableUtils.isTablet(this)) {
                List<String> stringItemList = new ArrayList<>();
                stringItemList.add(getString(R.string.add_moment_edit_back));
                stringItemList.add(getString(R.string.back_edit));
                ListPopupWindow listPopupWindow = new ListPopupWindow(this);
                listPopupWindow.showPopupWindow(mBackBtn, null, stringItemList, new ListPopupWindow.ListPopupWindowListener() {
                    @Override
                    public void onItemClick(int position) {
                        switch (position) {
                            case 1:
                                if (file != null && file.exists()) {
                                    file.delete();
                                }
                                finish();
                        }
                    }
                });
            } else {
                // On phones a dialog asks: the positive button deletes any recorded file and
                // finishes, and the negative one only closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getString(R.string.add_moment_edit_back));

                builder.setPositiveButton(R.string.str_btn_draft_ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                if (file != null && file.exists()) {
                                    file.delete();
                                }
                                VideoRecorderActivity2.this.finish();
                            }
                        });

                builder.setNegativeButton(R.string.str_btn_cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
            }
        }
    }
}
