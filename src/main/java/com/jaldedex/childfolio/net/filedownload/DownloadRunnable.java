/*
 * Runs one download on whichever thread executes it. It asks the task's options for a requester,
 * requests the task's URL, and on HTTP 200 streams the body into the task's file. onStart is
 * called directly on that worker thread. Progress, finish and error callbacks are posted to a
 * main-looper Handler, so listener code receives them on the UI thread. A non-200 code, a null
 * response or an IOException each leads to onError rather than onFinish.
 */
package com.jaldedex.childfolio.net.filedownload;

import android.os.Handler;
import android.os.Looper;

import com.jaldedex.childfolio.net.filedownload.http.HttpRequester;
import com.jaldedex.childfolio.net.filedownload.task.AndroidDownloadTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

class DownloadRunnable implements Runnable {

    private AndroidDownloadTask task;
    private AndroidDownload.DownloadListener downloadListener;
    /**
     * Bound to the main looper whatever thread constructs this runnable, so every posted callback
     * runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public DownloadRunnable(AndroidDownloadTask task, AndroidDownload.DownloadListener downloadListener) {
        this.task = task;
        this.downloadListener = downloadListener;
    }

    public void setTask(AndroidDownloadTask task) {
        this.task = task;
    }

    /**
     * Posted callbacks read this field when they execute, not when they are posted, so a listener
     * swapped mid-download receives the remaining callbacks.
     */
    public void setDownloadListener(AndroidDownload.DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public void run() {
        download();
    }

    /**
     * 保存从服务端获取到的数据到本地
     *
     * @param inputStream 输入流
     * @param contentLength   长度
     */
    private void saveToFile(InputStream inputStream, final long contentLength) {
        try {
            //本次已经下载的文件的大小
            long downloadSize = 0;
            // Each loop pass copies at most 2048 bytes, and each chunk produces one progress post.
            byte[] buffer = new byte[2048];
            int len;
            //创建输出流
            FileOutputStream outputStream = null;
            try {
            outputStream = new FileOutputStream(new File(task.getAbsoluteFilename()));
            while ((len = inputStream.read(buffer, 0, buffer.length)) != -1) {
                outputStream.write(buffer, 0, len);
                downloadSize += len;
                // A fresh final copy per chunk is needed because the anonymous Runnable can only
                // capture effectively final locals.
                final long finalDownloadSize = downloadSize;
                if (downloadListener != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The percentage is worked out from the running byte count, e.g. 1024
                            // of 4096 bytes gives 25f. A contentLength of 0 or less, as for an
                            // unknown length, always reports 0f.
                            downloadListener.onProgressUpdate(contentLength, finalDownloadSize, contentLength > 0 ? 100f * ((float) finalDownloadSize / contentLength) : 0f);
                        }
                    });
                }
            }
            outputStream.flush();
            } finally {
                // The nested finally closes the input stream even when closing the output stream
                // throws.
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } finally {
                    inputStream.close();
                }
            }

            // Reached only after the whole body was written and both streams closed without an
            // IOException.
            if (downloadListener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        String key = "";
                        try {
                            // If key generation throws, the trace is printed and onFinish still
                            // fires with an empty key.
                            key = task.generateKey();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        downloadListener.onFinish(key, task.getFinalUrl(), task.getAbsoluteFilename());
                    }
                });
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Covers failures opening the file, reading, writing, flushing or closing, all
            // reported with code -1 and the exception message.
            onError(-1, e.getMessage());
        }
    }

    private void onError(final int code, final String message) {
        if (downloadListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    downloadListener.onError(code, message);
                }
            });
        }
    }

    private void download() {
        if (downloadListener != null) {
            // A failure here is reported through onError, but the request below still runs, so the
            // listener may see both onError and onFinish.
            try {
                downloadListener.onStart(task.generateKey(), task.getFinalUrl(), task.getAbsoluteFilename());
            } catch (Exception e) {
                e.printStackTrace();
                onError(-1, e.getMessage());
            }
        }

        try {
            // A new requester is created per download from the factory the task's options supply.
            HttpRequester.HttpResponse httpResponse = task.getFinalOptions().getHttpRequesterFactory().createHttpRequester().onRequest(task.getFinalOptions(), task.getFinalUrl());
            if (httpResponse != null) {
                // Only exactly 200 counts as success; any other status, including other 2xx codes,
                // goes to onError with the server's code and message.
                if (httpResponse.getCode() == HttpURLConnection.HTTP_OK) {
                    saveToFile(httpResponse.getInputStream(), httpResponse.getContentLength());
                } else {
                    if (downloadListener != null) {
                        final int errorCode = httpResponse.getCode();
                        final String errorMsg = httpResponse.getMsg();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                downloadListener.onError(errorCode, errorMsg);
                            }
                        });
                    }
                }
            } else {
                // -1 marks failures with no HTTP status, keeping them apart from real server
                // codes.
                onError(-1, "no HttpResponse");
            }
        } catch (IOException e) {
            e.printStackTrace();
            onError(-1, e.getMessage());
        }
    }

}
