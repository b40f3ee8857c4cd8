/*
 * Holds the download's options and the listener interface through which a download reports start,
 * progress, finish and errors.
 */
package com.jaldedex.childfolio.net.filedownload;

import com.jaldedex.childfolio.net.filedownload.http.DefaultHttpRequesterFactory;
import com.jaldedex.childfolio.net.filedownload.http.HttpRequesterFactory;

/**
 * The file download's options and the listener that DownloadRunnable reports to.
 */
public class AndroidDownload {

    /**
     * Start and finish carry the task key, URL and filename; errors carry only a code and a
     * message.
     */
    public interface DownloadListener {
        void onStart(String key, String url, String filename);

        void onProgressUpdate(long contentLength, long downloadSize, float percent);

        void onFinish(String key, String url, String filename);

        void onError(int code, String message);
    }

    public static class Options {
        /**
         * Each Options gets its own DefaultHttpRequesterFactory, and the field cannot be replaced.
         */
        private final HttpRequesterFactory httpRequesterFactory = new DefaultHttpRequesterFactory();

        public HttpRequesterFactory getHttpRequesterFactory() {
            return httpRequesterFactory;
        }
    }
}
