/*
 * Records audio to a cache file, shows the elapsed time while recording, then plays the file back
 * with a seek bar. A recording session runs from startRecord to stopRecord. A one-second Timer
 * posts ticks to mHandler, which formats the clock and stops the recording at five minutes.
 * Playback goes through startPlayer, which toggles pause and resume. While playback runs,
 * mUpdateProgress polls the helper every 50 ms, and PlayStateListener resets the controls when
 * playback finishes. The helper instance and the single file path in mediaFilePullPath are shared
 * by recording, playback, duration and deletion.
 */
package com.jaldedex.childfolio.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.LocalImageHelper;
import com.jaldedex.childfolio.util.MediaHelper;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 录音控件
 */
public class MediaRecordView extends FrameLayout {
    @BindView(R.id.ll_record)
    LinearLayout mRecordContainer;
    @BindView(R.id.ll_recording)
    LinearLayout mRecordingContainer;
    @BindView(R.id.ll_recorded)
    LinearLayout mRecordedContainer;
    @BindView(R.id.tv_recording_time)
    TextView mTimeTextView;
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;
    @BindView(R.id.btn_play)
    ImageView mRecordPlayButton;

    /**
     * Kept so that setupView and startPlayer can fetch the MediaHelper instance.
     */
    private Context mContext;
    private MediaHelper mMediaHelper;
    /**
     * One path serves the whole lifecycle: recording writes it, showPlayerView replaces it,
     * playback and getDuration read it, and deleteRecord clears it to null.
     */
    private String mediaFilePullPath;
    /**
     * Counts timer ticks, not measured audio time; startRecord and deleteRecord reset it to 0.
     */
    private int recordSeconds;
    /**
     * Non-null only between startRecord and stopRecord, so stopRecord can be called repeatedly.
     */
    private Timer mTimer;
    private OnDeleteRecordListener mOnDeleteRecordListener;

    public MediaRecordView(@NonNull Context context) {
        this(context, null);
    }

    public MediaRecordView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaRecordView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setupView();
    }

    private void setupView() {
        // Inflating with this view as root returns the root itself, so view is this object and
        // ButterKnife fills this view's fields.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_media_record, MediaRecordView.this);
        ButterKnife.bind(view);
        mMediaHelper = MediaHelper.getInstance(mContext);
    }
    //删除录音
    public interface OnDeleteRecordListener {
        void deleteRecord();
    }

    public void setOnDeleteRecordListener(OnDeleteRecordListener onDeleteRecordListener) {
        mOnDeleteRecordListener = onDeleteRecordListener;
    }


    @OnClick({R.id.btn_start_record, R.id.btn_end_record, R.id.btn_play, R.id.btn_delete_record})
    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_start_record:
                deleteRecord();
                break;
            case R.id.btn_end_record:
                stopRecord();
                break;
            case R.id.btn_play:
                startPlayer();
                break;
            case R.id.btn_delete_record:
                deleteRecord();
                break;
        }
    }

    /**
     * 录音时长，单位为s
     */
    public int getDuration() {
        // The cast applies to the helper's value before the division, so integer division
        // truncates: 4500 gives 4.
        return (int) mMediaHelper.getDuration(mediaFilePullPath) / 1000;
    }

    public LocalImageHelper.LocalFile getRecordLocalFile() {
        // Any recording or playback is ended first, so the returned file is not still in use by
        // the helper; the empty string and 2 are passed as they stand.
        if (mMediaHelper.isRecording()) {
            stopRecord();
        }

        if (isPlaying()) {
            stopPlay();
        }

        return new LocalImageHelper.LocalFile(mediaFilePullPath, "", 2);
    }

    /**
     * 获取存放录音的全路径
     */
    private String getRecordFileName(String userId) {
        // Names the file with the current millisecond time, so each recording gets a new file in
        // the cache folder.
        File recordFolder = new File(CFConstant.RECORD_FULL_CACHE_PATH);
        if (!recordFolder.exists()) {
            recordFolder.mkdirs();
        }

        String path = recordFolder.getAbsolutePath() + "/" + System.currentTimeMillis() + ".aac";
        try {
            File recordPath = new File(path);
            recordPath.createNewFile();
            mediaFilePullPath = recordPath.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // If the cache file cannot be created, a temporary file prefixed with userId is
                // used instead.
                mediaFilePullPath = File.createTempFile(userId, ".aac").getAbsolutePath();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }

        return mediaFilePullPath;
    }

    public void startRecord(String userId) {
        recordSeconds = 0;
        mTimeTextView.setText("00:00");
        mRecordingContainer.setVisibility(VISIBLE);
        mRecordedContainer.setVisibility(GONE);
        String recordPullPath = getRecordFileName(userId);
        mMediaHelper.startRecord(recordPullPath);
        // 记录录音时长
        mTimer = new Timer();
        // TimerTask runs on the Timer's own thread, so it only sends a message and leaves the text
        // update to mHandler.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(1);
            }
        };
        // The first tick comes after 1000 ms, so the clock reads 00:01 after one second.
        mTimer.scheduleAtFixedRate(timerTask, 1000, 1000);
    }

    private void stopRecord() {
        mRecordingContainer.setVisibility(GONE);
        mRecordedContainer.setVisibility(VISIBLE);
        if (mTimer != null) {
            // Timer cannot be restarted after cancel; startRecord builds a new one each time.
            mTimer.cancel();
            mTimer = null;
        }
        mMediaHelper.stopRecord();
    }

    /**
     * Shows the playback controls for an existing file without recording anything.
     */
    public void showPlayerView(String mediaPath) {
        mediaFilePullPath = mediaPath;
        mRecordingContainer.setVisibility(GONE);
        mRecordedContainer.setVisibility(VISIBLE);
    }

    private void startPlayer() {
        if (mMediaHelper == null)
            mMediaHelper = MediaHelper.getInstance(mContext);
        // 暂停播放
        if (mMediaHelper != null && mMediaHelper.isPlaying()) {
            // The seek bar keeps its progress, so the next click resumes from that position
            // instead of restarting.
            mMediaHelper.pause();
            mRecordPlayButton.setBackgroundResource(R.mipmap.ic_media_play_white);
        } else {
            PlayStateListener playStateListener = new PlayStateListener();
            // 继续播放
            if (mSeekBar.getProgress() != 0) {
                mMediaHelper.play(mediaFilePullPath, mSeekBar.getProgress(), playStateListener);
            }
            // 开始播放
            else {
                mMediaHelper.play(mediaFilePullPath, playStateListener);
                // Runs only on a fresh start, so the max value is read once for each file played.
                setUpSeekBar();
            }
            // Starts the polling loop in mUpdateProgress that moves the bar while audio plays.
            mSeekBar.postDelayed(mUpdateProgress, 50);
            mRecordPlayButton.setBackgroundResource(R.mipmap.ic_media_pause_white);
        }
    }

    public void onPause() {
        // Recording is checked first; if it is active, playback is not stopped.
        if (mMediaHelper.isRecording()) {
            stopRecord();
        } else if (isPlaying()) {
            stopPlay();
        }
    }

    public boolean isPlaying() {
        return mMediaHelper.isPlaying();
    }

    public void stopPlay() {
        if (mMediaHelper != null) {
            if (mMediaHelper.isPlaying()) {
                mMediaHelper.stop();
            }
            // Resetting to 0 makes the next startPlayer call start from the beginning and set up
            // the seek bar again.
            mSeekBar.setProgress(0);
            mSeekBar.removeCallbacks(mUpdateProgress);
            mRecordPlayButton.setBackgroundResource(R.mipmap.ic_media_play_white);
        }
    }

    // 设置 seekbar 的拖动监听和最大值
    private void setUpSeekBar() {
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek the player; the programmatic setProgress calls in
                // mUpdateProgress pass false, so polling does not feed back into seeking.
                if (fromUser) {
                    mMediaHelper.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        mSeekBar.setMax((int) mMediaHelper.getDuration(mediaFilePullPath, getContext()));
    }

    private void deleteRecord() {
        recordSeconds = 0;
        stopRecord();
        stopPlay();
        // Stops both recording and playback before the file is touched.
        File recordFile = new File(mediaFilePullPath);
        // The file is removed from disk right away.
        recordFile.delete();
        mediaFilePullPath = null;

        // Hides this whole control, then tells the listener so the host can react to the removal.
        setVisibility(GONE);
        mTimeTextView.setText("00:00");
        if (mOnDeleteRecordListener != null) {
            mOnDeleteRecordListener.deleteRecord();
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            recordSeconds += 1;
            // Formats the clock: 7 gives "00:07", 42 gives "00:42", 75 gives minute 1 second 15,
            // "01:15".
            if (recordSeconds < 10) {
                mTimeTextView.setText("00:0" + recordSeconds);
            } else if (recordSeconds < 60) {
                mTimeTextView.setText("00:" + recordSeconds);
            } else {
                int minute = recordSeconds / 60;
                int second = recordSeconds % 60;
                // At 300 ticks the minute reaches 5 and recording stops, leaving "04:59" on
                // screen; this also keeps the minute to one digit for the "0" prefix.
                if (minute == 5) {
                    stopRecord();
                } else {
                    if (second < 10) {
                        mTimeTextView.setText("0" + minute + ":0" + second);
                    } else {
                        mTimeTextView.setText("0" + minute + ":" + second);
                    }
                }
            }
        }
    };

    private Runnable mUpdateProgress = new Runnable() {
        @Override
        public void run() {
            try {
                // Polls the helper every 50 ms and reposts only while it reports playing, so the
                // loop ends on pause or stop.
                int position = mMediaHelper.getCurrentPosition();
                mSeekBar.setProgress(position);

                if (mMediaHelper.isPlaying()) {
                    mSeekBar.postDelayed(mUpdateProgress, 50);
                } else {
                    mSeekBar.removeCallbacks(this);
                }
            } catch (Exception e) {
                // Any failure reading the position ends polling and returns the bar to the start.
                mSeekBar.removeCallbacks(this);
                mSeekBar.setProgress(0);
            }
        }
    };

    // 播放状态监听
    public class PlayStateListener implements MediaHelper.PlayEventListener {
        @Override
        public void onPlayCompletion() {
            // On completion the controls return to the play icon with progress 0.
            stopPlay();
        }

        @Override
        public void onStartPlay() {
            // Also starts polling from the player's start event, in addition to the post in
            // startPlayer.
            mSeekBar.postDelayed(mUpdateProgress, 50);
        }

        @Override
        public void onBeginCountDown() {
        }

        @Override
        public void onLoading() {
        }

        @Override
        public void onPlayError() {
        }
    }
}
