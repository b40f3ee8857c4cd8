/*
 * Holds at most one MediaRecorder and one MediaPlayer in a lazily created shared instance.
 * Starting a recording first stops any running one. Starting playback releases the previous
 * player. Failures in either are caught, and the object is released and set to null. For playback
 * the listener is told through onPlayError instead. Durations are read separately with
 * MediaMetadataRetriever, from a local path or an http(s) URL.
 */
package com.jaldedex.childfolio.util;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import java.io.IOException;
import java.util.HashMap;

/**
 * Records a voice (AAC in an .m4a file) and plays an audio file or URL, one at a time.
 */
public class MediaHelper {
    /**
     * Created on the first getInstance call. The context argument does not affect the instance.
     */
    private static MediaHelper sInstance;
    private MediaRecorder mRecorder;
    private MediaPlayer mPlayer;

    public static MediaHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MediaHelper();
        }
        return sInstance;
    }

    public void startRecord(String path) {
        // Stops any earlier recording so only one recorder holds the microphone.
        stopRecord();
        mRecorder = new MediaRecorder();
        // MediaRecorder needs this order: source, format, encoder, output file, then prepare and
        // start. Out-of-order setters throw IllegalStateException.
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mRecorder.setOutputFile(path);
        try {
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException | RuntimeException e) {
            mRecorder.release();
            mRecorder = null;
        }
    }

    public void stopRecord() {
        if (mRecorder != null) {
            try {
                // stop throws a RuntimeException when nothing valid was recorded. release and the
                // reset to null still run after it.
                mRecorder.stop();
            } catch (RuntimeException e) {
                // stopped before any sound was taken
            }
            mRecorder.release();
            mRecorder = null;
        }
    }

    /** Plays the file or URL from position (ms), telling the listener. */
    public void play(String path, int position, final PlayEventListener listener) {
        if (mPlayer != null) {
            mPlayer.release();
        }
        mPlayer = new MediaPlayer();
        // prepare is synchronous, so for a URL the calling thread waits here until the source is
        // ready.
        listener.onLoading();
        try {
            mPlayer.setDataSource(path);
            mPlayer.prepare();
        } catch (IOException | RuntimeException e) {
            mPlayer.release();
            mPlayer = null;
            listener.onPlayError();
            return;
        }
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.onPlayCompletion();
            }
        });
        // Seeks before start, so playback resumes at the given millisecond offset. A position of 0
        // plays from the start.
        mPlayer.seekTo(position);
        mPlayer.start();
        listener.onStartPlay();
    }

    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    public void pause() {
        if (isPlaying()) {
            mPlayer.pause();
        }
    }

    public int getCurrentPosition() {
        return mPlayer == null ? 0 : mPlayer.getCurrentPosition();
    }

    /** The length in ms of the audio file or URL, 0 when it can't be read. */
    public long getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (path.startsWith("http://") || path.startsWith("https://")) {
                // An http(s) path goes through the header-map overload, which reads remote
                // sources. Anything else is treated as a local file path.
                retriever.setDataSource(path, new HashMap<String, String>());
            } else {
                retriever.setDataSource(path);
            }
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The metadata is a millisecond string, for example "5230" becomes 5230. A missing
            // value gives 0.
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // released already
            }
        }
    }

    public interface PlayEventListener {
        void onStartPlay();

        void onLoading();

        void onPlayError();

        void onPlayCompletion();

        void onBeginCountDown();
    }

    /**
     * True from a successful start until stopRecord, and also while paused.
     */
    public boolean isRecording() {
        return mRecorder != null;
    }

    /**
     * MediaRecorder.pause and resume exist only from API 24.
     */
    public void pauseRecord() {
        if (mRecorder != null) {
            mRecorder.pause();
        }
    }

    public void resumeRecord() {
        if (mRecorder != null) {
            mRecorder.resume();
        }
    }

    public void play(String path, PlayEventListener listener) {
        play(path, 0, listener);
    }

    public void stop() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

    public void seekTo(int position) {
        if (mPlayer != null) {
            mPlayer.seekTo(position);
        }
    }

    public long getDuration(String path, Context context) {
        return getDuration(path);
    }
}
