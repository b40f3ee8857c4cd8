/*
 * Declares how a single download request is made and the plain answer it returns: status, message,
 * body stream and length.
 */
package com.jaldedex.childfolio.net.filedownload.http;

import com.jaldedex.childfolio.net.filedownload.AndroidDownload;

import java.io.IOException;
import java.io.InputStream;

/**
 * Sends one download request and hands back the server's answer.
 */
public interface HttpRequester {
    /**
     * An IOException here means no answer arrived at all; a refused request comes back as a
     * response with its status code.
     */
    HttpResponse onRequest(AndroidDownload.Options options, String url) throws IOException;

    /**
     * An immutable answer. With DefaultHttpRequester, inputStream is null for any status but 200,
     * and contentLength is -1 when the server does not send one.
     */
    class HttpResponse {
        private final int code;
        private final String msg;
        private final InputStream inputStream;
        private final long contentLength;

        public HttpResponse(int code, String msg, InputStream inputStream, long contentLength) {
            this.code = code;
            this.msg = msg;
            this.inputStream = inputStream;
            this.contentLength = contentLength;
        }

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public InputStream getInputStream() {
            return inputStream;
        }

        public long getContentLength() {
            return contentLength;
        }
    }
}
