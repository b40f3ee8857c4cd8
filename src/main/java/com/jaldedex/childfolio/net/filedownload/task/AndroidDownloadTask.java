package com.jaldedex.childfolio.net.filedownload.task;

import com.jaldedex.childfolio.net.filedownload.AndroidDownload;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * One file to download: its URL, where it goes, and the options (the defaults when none are given).
 */
public class AndroidDownloadTask {
    private final String url;
    private final File file;
    private final AndroidDownload.Options options;

    public AndroidDownloadTask(String url, File file, AndroidDownload.Options options) {
        this.url = url;
        this.file = file;
        this.options = options;
    }

    public String getFinalUrl() {
        return url;
    }

    public AndroidDownload.Options getFinalOptions() {
        return options != null ? options : new AndroidDownload.Options();
    }

    public String getAbsoluteFilename() {
        return file.getAbsolutePath();
    }

    /** The task's key: the MD5 of its URL, in hex. */
    public String generateKey() throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
