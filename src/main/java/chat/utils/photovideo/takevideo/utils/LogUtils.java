package chat.utils.photovideo.takevideo.utils;

import android.util.Log;

/**
 * Debug log of the chat and video-taking screens.
 */
public class LogUtils {
    private static final String TAG = "LogUtils";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
