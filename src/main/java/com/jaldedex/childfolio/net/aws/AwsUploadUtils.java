package com.jaldedex.childfolio.net.aws;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.http.AppConfig;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads the app's files to its S3 store, each under a key of its kind, and gives their URLs.
 */
public class AwsUploadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The key of a voice recording of the signed-in user. */
    public static String getAudioFileName(Context context, String name) {
        return "audio/" + CacheUtils.getCurrentUser(context).objectID + "/" + name;
    }

    /** The URL the file of a key is served at. */
    public static String getUrl(Context context, String key) {
        return AppConfig.getMomentHost() + "/s3/" + key;
    }

    /**
     * Sends the recording at path under its audio key; the listener hears IN_PROGRESS, then
     * COMPLETED or the error, on the main thread.
     */
    public static void uploadRecord(final Context context, String path, final TransferListener listener) {
        final File file = new File(path);
        final String url = getUrl(context, getAudioFileName(context, file.getName()));
        listener.onStateChanged(0, TransferState.IN_PROGRESS);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Request request = new Request.Builder().url(url)
                        .put(RequestBody.create(MediaType.parse("audio/mp4"), file)).build();
                try (Response response = new OkHttpClient().newCall(request).execute()) {
                    final boolean ok = response.isSuccessful();
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (ok) {
                                listener.onProgressChanged(0, file.length(), file.length());
                                listener.onStateChanged(0, TransferState.COMPLETED);
                            } else {
                                listener.onStateChanged(0, TransferState.FAILED);
                            }
                        }
                    });
                } catch (final IOException e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(0, e);
                        }
                    });
                }
            }
        }).start();
    }
}
