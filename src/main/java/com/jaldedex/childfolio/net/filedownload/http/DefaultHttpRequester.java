/*
 * Opens a GET for the URL with HttpURLConnection and wraps the status, message, body stream and
 * length in an HttpResponse.
 */
package com.jaldedex.childfolio.net.filedownload.http;

import com.jaldedex.childfolio.net.filedownload.AndroidDownload;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A GET through HttpURLConnection; the body is handed on only for 200.
 */
public class DefaultHttpRequester implements HttpRequester {
    @Override
    public HttpResponse onRequest(AndroidDownload.Options options, String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Sends the request. Connection errors come out here as an IOException to the caller.
        int code = connection.getResponseCode();
        // Any status other than 200 counts as an error, so 206 and 304 are refused as well. The
        // error stream is closed and the connection dropped, and the caller gets a response with
        // no stream.
        if (code != HttpURLConnection.HTTP_OK) {
            String message = connection.getResponseMessage();
            // The length is -1 when the server does not give one.
            long length = connection.getContentLengthLong();
            InputStream error = connection.getErrorStream();
            if (error != null) {
                error.close();
            }
            connection.disconnect();
            return new HttpResponse(code, message, null, length);
        }
        // On 200 the connection stays open, and whoever reads the returned stream must close it.
        return new HttpResponse(code, connection.getResponseMessage(),
                code == HttpURLConnection.HTTP_OK ? connection.getInputStream() : null, connection.getContentLengthLong());
    }
}
