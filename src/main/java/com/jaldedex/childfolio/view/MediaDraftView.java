/*
 * Records a voice note through the shared MediaHelper into a timestamped file, while a
 * once-a-second Runnable posted on this view advances the shown time and stops the recording at
 * 300 seconds. mPath marks whether a recording exists: startRecord creates the file the first time
 * and resumes afterwards, while deleteRecord clears it and hides the view. The play button,
 * disabled while recording, stops any recording and plays the file. onPause pauses a recording or
 * stops playback, for the host to call when it pauses.
 */
package com.jaldedex.childfolio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.LocalImageHelper;
import com.jaldedex.childfolio.util.MediaHelper;

import java.io.File;
import java.io.IOException;

/**
 * The draft screen's voice note: recorded in steps (start, pause, start again goes on), its time,
 * played back, and dropped. A recording stops at 5 minutes.
 */
public class MediaDraftView extends LinearLayout {
    private final TextView mTime;
    private final ImageView mPlay;
    private final MediaHelper mMediaHelper;
    private OnDeleteRecordListener mListener;
    /**
     * Null until the first startRecord; the resume branch of startRecord and getRecordLocalFile
     * depend on it.
     */
    private String mPath;
    /**
     * Whole seconds recorded across pauses; only deleteRecord resets it.
     */
    private int mSeconds;
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mSeconds++;
            // Example: 125 seconds shows 02:05.
            mTime.setText(String.format("%02d:%02d", mSeconds / 60, mSeconds % 60));
            // At 300 seconds the tick is not posted again and the recording is stopped.
            if (mSeconds < 300) {
                postDelayed(this, 1000);
            } else {
                stopRecord();
            }
        }
    };

    public interface OnDeleteRecordListener {
        void deleteRecord();

        void playRecord();
    }

    public MediaDraftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_media_draft, this);
        mTime = findViewById(R.id.tv_draft_audio_time);
        mPlay = findViewById(R.id.iv_draft_audio_play);
        mMediaHelper = MediaHelper.getInstance(context);
        mPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping first ends any active recording so the file is finished before it is
                // played.
                stopRecord();
                mMediaHelper.play(mPath, new MediaHelper.PlayEventListener() {
                    public void onStartPlay() { }
                    public void onLoading() { }
                    public void onPlayError() { }
                    public void onPlayCompletion() { }
                    public void onBeginCountDown() { }
                });
                if (mListener != null) {
                    mListener.playRecord();
                }
            }
        });
        findViewById(R.id.iv_draft_audio_delete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteRecord();
            }
        });
    }

    public void setOnDeleteRecordListener(OnDeleteRecordListener listener) {
        mListener = listener;
    }

    /** Starts a recording named after the class, or goes on with the paused one. */
    public void startRecord(String classId) throws IOException {
        if (mPath == null) {
            // Named with the class id, an underscore and the current time in milliseconds, in the
            // recordings cache directory.
            File file = new File(CFConstant.RECORD_FULL_CACHE_PATH, classId + "_" + System.currentTimeMillis() + ".m4a");
            // Creates the cache directory if needed; createNewFile may throw IOException, which
            // reaches the caller before recording starts.
            file.getParentFile().mkdirs();
            file.createNewFile();
            mPath = file.getPath();
            mMediaHelper.startRecord(mPath);
        } else {
            // Later calls before deleteRecord continue the same file, and the time keeps counting
            // from where it paused.
            mMediaHelper.resumeRecord();
        }
        mPlay.setEnabled(false);
        // The first tick lands one second after the start, so the counter shows whole elapsed
        // seconds.
        postDelayed(mTick, 1000);
    }

    public void pauseRecord() {
        // Removing the tick freezes the shown time while paused.
        removeCallbacks(mTick);
        mMediaHelper.pauseRecord();
        mPlay.setEnabled(true);
    }

    public void stopRecord() {
        removeCallbacks(mTick);
        mMediaHelper.stopRecord();
        mPlay.setEnabled(true);
    }

    public void onPause() {
        if (mMediaHelper.isRecording()) {
            pauseRecord();
        } else if (mMediaHelper.isPlaying()) {
            mMediaHelper.stop();
        }
    }

    /** The recording, finished; null when there is none. */
    public LocalImageHelper.LocalFile getRecordLocalFile() {
        if (mPath == null) {
            return null;
        }
        // Stops the recording so the file is finished before it is handed on; the shown time is
        // kept.
        stopRecord();
        return new LocalImageHelper.LocalFile(mPath, "", 2);
    }

    /** Lets the recording go (a queued draft keeps its file) and tells the listener. */
    public void deleteRecord() {
        stopRecord();
        mMediaHelper.stop();
        // Clearing the path makes the next startRecord open a new file; the old file itself is not
        // removed here.
        mPath = null;
        mSeconds = 0;
        mTime.setText("00:00");
        setVisibility(GONE);
        if (mListener != null) {
            mListener.deleteRecord();
        }
    }
}
