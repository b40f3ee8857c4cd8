/*
 * Wraps one Android MediaPlayer behind a single text button that toggles play and pause, creating
 * and preparing the player on first play. setDataSource and detaching from the window release the
 * player, so the next play prepares the current source from scratch. The button's text shows the
 * state: playing, paused, or an error mark when preparing fails.
 */
package com.jaldedex.childfolio.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;

/**
 * Plays one audio file (a URL or a path): a button that plays and pauses it, and its state.
 */
public class MediaPlayerView extends LinearLayout {
    private final TextView mButton;
    private String mSource;
    /**
     * Null before the first play and after release; a non-null player has already been prepared.
     */
    private MediaPlayer mPlayer;

    public MediaPlayerView(Context context) {
        this(context, null);
    }

    public MediaPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        mButton = new TextView(context);
        mButton.setPadding(24, 12, 24, 12);
        mButton.setTextColor(0xFF1E88E5);
        mButton.setText("\u25B6");
        addView(mButton);
        mButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer != null && mPlayer.isPlaying()) {
                    onPause();
                } else {
                    play();
                }
            }
        });
    }

    public void setDataSource(String source) {
        // Drops the old player so the next play builds one for the new source.
        release();
        mSource = source;
    }

    public String getDataSource() {
        return mSource;
    }

    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    private void play() {
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
            try {
                mPlayer.setDataSource(mSource);
                // Synchronous prepare: it returns once the source is ready, which for a URL
                // includes reaching the network.
                mPlayer.prepare();
            } catch (IOException | RuntimeException e) {
                // On failure the half-built player is released, so the next tap tries again from
                // the start.
                release();
                mButton.setText("!");
                return;
            }
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Back to the idle glyph once playback reaches the end; the player is kept, so
                    // the next start plays again.
                    mButton.setText("\u25B6");
                }
            });
        }
        // When the player already exists this resumes from where it was paused.
        mPlayer.start();
        mButton.setText("\u275A\u275A");
    }

    /** Pauses the playing audio. */
    public void onPause() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
        // The button is reset even when nothing was playing.
        mButton.setText("\u25B6");
    }

    private void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }
}
