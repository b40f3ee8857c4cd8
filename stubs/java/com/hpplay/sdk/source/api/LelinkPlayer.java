// Stand-in for the Hpplay Lelink player (no TV here): the stand-in TV connects and "plays" the URL
// for DURATION seconds, reporting start, pause, position, completion and stop on the main thread
// (and logging what it plays under the tag LelinkPlayer).
package com.hpplay.sdk.source.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

/**
 * Sends nothing to a TV: a one-second main-thread timer counts the position up to the fixed
 * DURATION whatever the media is, whereas the SDK's player casts the media to the connected device
 * and reports its real progress.
 */
public class LelinkPlayer {
    public static final int DURATION = 60;

    private final Handler main = new Handler(Looper.getMainLooper());
    private IConnectListener connectListener;
    private ILelinkPlayerListener playerListener;
    private LelinkServiceInfo device;
    private LelinkPlayerInfo media;
    private int position;
    private boolean playing;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            position++;
            playerListener.onPositionUpdate(DURATION, position);
            if (position < DURATION) {
                main.postDelayed(this, 1000);
            } else {
                playing = false;
                playerListener.onCompletion();
            }
        }
    };

    /**
     * The context is ignored, and nothing is set up here.
     */
    public LelinkPlayer(Context context) {
    }

    public void setConnectListener(IConnectListener listener) {
        connectListener = listener;
    }

    public void setPlayerListener(ILelinkPlayerListener listener) {
        playerListener = listener;
    }

    /** Connects after the call returns. */
    public void connect(final LelinkServiceInfo info) {
        main.post(new Runnable() {
            @Override
            public void run() {
                device = info;
                info.setConnect(true);
                if (connectListener != null) {
                    connectListener.onConnect(info, 1);
                }
            }
        });
    }

    /** Stops what plays and reports the disconnection (212000). */
    public void disConnect(LelinkServiceInfo info) {
        stop();
        info.setConnect(false);
        device = null;
        if (connectListener != null) {
            connectListener.onDisconnect(info, 212000, 0);
        }
    }

    public void setDataSource(LelinkPlayerInfo info) {
        media = info;
    }

    public void start() {
        if (device == null || media == null) {
            return;
        }
        position = 0;
        Log.i("LelinkPlayer", device.getName() + " plays " + media.getUrl());
        playerListener.onLoading();
        resume();
    }

    public void pause() {
        if (playing) {
            playing = false;
            main.removeCallbacks(tick);
            playerListener.onPause();
        }
    }

    public void resume() {
        if (device != null && !playing && position < DURATION) {
            playing = true;
            playerListener.onStart();
            main.postDelayed(tick, 1000);
        }
    }

    /** Moves to the given second and reports the position. */
    public void seekTo(int seconds) {
        if (device != null) {
            position = Math.max(0, Math.min(seconds, DURATION));
            Log.i("LelinkPlayer", device.getName() + " seeks to " + position + " s");
            playerListener.onPositionUpdate(DURATION, position);
        }
    }

    private void stop() {
        if (playing) {
            playing = false;
            main.removeCallbacks(tick);
            playerListener.onStop();
        }
    }
}
