// Stands in for the mogoroom rnlibrary's KerNet (not on Maven Central): downloads a URL to a file on a thread of its own.
package com.mogoroom.partner.rnlibrary.runtime;

import com.mogoroom.partner.rnlibrary.runtime.download.MGDownloadListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;

public class KerNet {
    private static final DownloadEngine ENGINE = new DownloadEngine();

    public static DownloadEngine defaultDownloadEngine() {
        return ENGINE;
    }

    public static class DownloadEngine {
        /** Fetches url into path (its folder made as needed), telling the listener as it goes. */
        public void startDownload(final String url, final String path, final MGDownloadListener listener,
                                  boolean overwrite, boolean background) throws FileNotFoundException, URISyntaxException {
            final URI uri = new URI(url);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    long done = 0;
                    try {
                        listener.onPrepare();
                        HttpURLConnection c = (HttpURLConnection) uri.toURL().openConnection();
                        if (c.getResponseCode() != 200) {
                            throw new java.io.IOException("HTTP " + c.getResponseCode() + " for " + url);
                        }
                        long length = c.getContentLengthLong();
                        listener.onReceiveFileLength(0, length);
                        File file = new File(path);
                        file.getParentFile().mkdirs();
                        try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                            byte[] buf = new byte[8192];
                            for (int n; (n = in.read(buf)) > 0; ) {
                                out.write(buf, 0, n);
                                done += n;
                                listener.onProgressUpdate(done, length, length > 0 ? (int) (done * 100 / length) : 0);
                            }
                        }
                        listener.onComplete(done, length, 0);
                    } catch (Exception e) {
                        listener.onError(done, e);
                    }
                }
            }).start();
        }
    }
}
