/*
 * Builds object-store keys as a folder plus the file's own name and uploads each file with a plain
 * HTTP PUT to the base address plus the key. The moment uploads use the image, video and audio
 * folders, and the message uploads add a message_ prefix to those folders or use their own file
 * folder. Each upload takes an id from a shared counter, records it in the running set and streams
 * the file on a new thread. The outcome is posted to the main thread and passed to the listener
 * only if that id is still in the set when the post runs. For example, path /x/a.jpg with
 * thumbnail true becomes key image/thumb_a.jpg.
 */
package com.jaldedex.childfolio.net.aws;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Uploads a moment's files to the object store (AwsUtils) by key, a folder per kind of file, each
 * PUT on a thread of its own; the listener hears of progress, completion or the error on the main
 * thread. cancelUpload silences the transfers still under way.
 */
public class AwsUploadUtils {
    /**
     * Ids start at 1 and only grow, so each upload's id differs from the others for the process's
     * life.
     */
    private static final AtomicInteger ids = new AtomicInteger();
    /**
     * Guarded by its own lock, because upload threads add ids and the main thread clears and
     * removes them.
     */
    private static final Set<Integer> running = new HashSet<>();
    private static final Handler main = new Handler(Looper.getMainLooper());

    /**
     * For example, key video/b.mp4 becomes the base host plus /s3/video/b.mp4, the same address
     * upload sends the PUT to.
     */
    public static String getUrl(Context context, String key) {
        return AwsUtils.getS3ResultBaseUrl() + key;
    }

    public static String getImageFileName(Context context, String name) {
        return "image/" + name;
    }

    public static String getThumbnailImageFileName(Context context, String name) {
        return "image/thumb_" + name;
    }

    public static String getVideoThumbnailImageFileName(Context context, String name) {
        return "video/thumb_" + name;
    }

    public static String getVideoFileName(Context context, String name) {
        return "video/" + name;
    }

    public static String getAudioFileName(Context context, String name) {
        return "audio/" + name;
    }

    public static void uploadPicture(Context context, String path, boolean thumbnail, TransferListener listener) {
        String name = new File(path).getName();
        upload(path, thumbnail ? getThumbnailImageFileName(context, name) : getImageFileName(context, name), listener);
    }

    public static void uploadVideoPicture(Context context, String path, boolean thumbnail, TransferListener listener) {
        upload(path, getVideoThumbnailImageFileName(context, new File(path).getName()), listener);
    }

    public static void uploadVideo(Context context, String path, TransferListener listener) {
        upload(path, getVideoFileName(context, new File(path).getName()), listener);
    }

    public static void uploadRecord(Context context, String path, TransferListener listener) {
        upload(path, getAudioFileName(context, new File(path).getName()), listener);
    }

    /** The message module's files keep a folder of their own beside the moments' ones. */
    public static String getImageFileNameByMessage(Context context, String name) {
        // For example, name a.jpg gives message_image/a.jpg.
        return "message_" + getImageFileName(context, name);
    }

    public static String getThumbnailImageFileNameByMessage(Context context, String name) {
        return "message_" + getThumbnailImageFileName(context, name);
    }

    public static String getVideoThumbnailImageFileNameByMessage(Context context, String name) {
        return "message_" + getVideoThumbnailImageFileName(context, name);
    }

    public static String getVideoFileNameByMessage(Context context, String name) {
        return "message_" + getVideoFileName(context, name);
    }

    public static String getWordFileNameByMessage(Context context, String name) {
        // Unlike the other message keys, the name here comes from the caller and not from the file
        // path.
        return "message_file/" + name;
    }

    public static void uploadPictureByMessage(Context context, String path, boolean thumbnail, TransferListener listener) {
        String name = new File(path).getName();
        upload(path, thumbnail ? getThumbnailImageFileNameByMessage(context, name) : getImageFileNameByMessage(context, name), listener);
    }

    public static void uploadVideoPictureByMessage(Context context, String path, boolean thumbnail, TransferListener listener) {
        upload(path, getVideoThumbnailImageFileNameByMessage(context, new File(path).getName()), listener);
    }

    public static void uploadVideoByMessage(Context context, String path, TransferListener listener) {
        upload(path, getVideoFileNameByMessage(context, new File(path).getName()), listener);
    }

    /**
     * The key uses the given name, while the bytes still come from path.
     */
    public static void uploadWordByMessage(Context context, String path, String name, TransferListener listener) {
        upload(path, getWordFileNameByMessage(context, name), listener);
    }

    /**
     * Only forgets the ids. Threads under way go on sending, but their result is dropped in
     * report, so their listeners hear nothing.
     */
    public static void cancelUpload(Context context) {
        synchronized (running) {
            running.clear();
        }
    }

    private static void upload(final String path, final String key, final TransferListener listener) {
        // Taken and recorded in the set before the thread starts, so a cancelUpload that comes
        // later still silences this upload.
        final int id = ids.incrementAndGet();
        synchronized (running) {
            running.add(id);
        }
        new Thread() {
            @Override
            public void run() {
                try {
                    File file = new File(path);
                    // The file's length is read once and used both as the fixed request length and
                    // as the progress total.
                    final long total = file.length();
                    HttpURLConnection c = (HttpURLConnection) new URL(AwsUtils.getS3ResultBaseUrl() + key).openConnection();
                    int status;
                    try {
                        c.setRequestMethod("PUT");
                        c.setDoOutput(true);
                        c.setRequestProperty("Content-Type", "application/octet-stream");
                        // A fixed length lets the body stream without being buffered. If the file
                        // has changed size by the time it is read, the send fails and the failure
                        // path runs.
                        c.setFixedLengthStreamingMode(total);
                        try (InputStream in = new FileInputStream(file); OutputStream out = c.getOutputStream()) {
                            byte[] buffer = new byte[8192];
                            // Copies 8 KB at a time until read returns -1 at the end of the file.
                            // No progress is reported while this runs.
                            for (int n; (n = in.read(buffer)) > 0; ) {
                                out.write(buffer, 0, n);
                            }
                        }
                        status = c.getResponseCode();
                    } finally {
                        // Runs on success and on any failure after the connection is opened.
                        c.disconnect();
                    }
                    // Any 2xx status counts as success: 200 and 204 pass, while 403 gives 4 and
                    // fails.
                    if (status / 100 != 2) {
                        throw new Exception("HTTP " + status + " uploading " + key);
                    }
                    // The listener hears a single progress call with the full total, followed by
                    // COMPLETED.
                    report(id, new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgressChanged(id, total, total);
                            listener.onStateChanged(id, TransferState.COMPLETED);
                        }
                    });
                } catch (final Exception e) {
                    report(id, new Runnable() {
                        @Override
                        public void run() {
                            listener.onStateChanged(id, TransferState.FAILED);
                            listener.onError(id, e);
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Removing the id here makes each upload report at most once and lets cancelUpload silence it.
     * The check runs on the main thread, just before the listener is called.
     */
    private static void report(final int id, final Runnable call) {
        main.post(new Runnable() {
            @Override
            public void run() {
                synchronized (running) {
                    if (!running.remove(id)) {
                        return;
                    }
                }
                call.run();
            }
        });
    }
}
