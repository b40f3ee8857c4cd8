/*
 * Wraps one OkHttpClient for the update flow. asyncGet and asyncPost build a request from a URL
 * and a string map and hand it to enqueue, which turns OkHttp's outcome into one ResultCallback
 * call carrying the body text or an error message. download streams a response body into a file
 * and reports the file or the error. The callbacks run on OkHttp's dispatcher threads, so callers
 * must switch to the main thread themselves.
 */
package com.jaldedex.childfolio.view.download.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The version check's HTTP calls, on OkHttp's threads: the check itself and the download.
 */
public class OkGoUpdateHttpUtil {
    private final OkHttpClient client = new OkHttpClient();

    public interface ResultCallback {
        void onResponse(String result);

        void onError(String error);
    }

    public interface FileCallback {
        void onResponse(File file);

        void onError(String error);
    }

    public void asyncGet(String url, Map<String, String> params, ResultCallback callback) {
        // HttpUrl.get throws IllegalArgumentException for a URL it can't parse, before anything is
        // queued.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // The builder URL-encodes each key and value.
            builder.addQueryParameter(param.getKey(), param.getValue());
        }
        enqueue(new Request.Builder().url(builder.build()).build(), callback);
    }

    public void asyncPost(String url, Map<String, String> params, ResultCallback callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            body.add(param.getKey(), param.getValue());
        }
        enqueue(new Request.Builder().url(url).post(body.build()).build(), callback);
    }

    private void enqueue(Request request, final ResultCallback callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // String.valueOf turns a null message into the text "null" rather than passing
                // null on.
                callback.onError(String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // try-with-resources closes the body on every path, which OkHttp needs in order to
                // release the connection.
                try (ResponseBody body = response.body()) {
                    // Only 2xx responses reach onResponse; any other status becomes an error such
                    // as "HTTP 404".
                    if (response.isSuccessful()) callback.onResponse(body.string());
                    else callback.onError("HTTP " + response.code());
                } catch (IOException e) {
                    callback.onError(String.valueOf(e.getMessage()));
                }
            }
        });
    }

    /** Writes what url serves to path/fileName. */
    public void download(String url, String path, String fileName, final FileCallback callback) {
        // Only the path object is made here; the file itself is written when the response arrives.
        final File file = new File(path, fileName);
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    // A non-2xx status is thrown so that the single catch below reports it, e.g.
                    // as "HTTP 500".
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    // Creates the missing folders of path. The result is ignored, so a failure
                    // shows up as an IOException from FileOutputStream.
                    file.getParentFile().mkdirs();
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        // Copies in 8 KB chunks until read returns -1, so a large file is never
                        // held in memory at once.
                        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
                    }
                    // Called after both streams are closed, so the file is complete.
                    callback.onResponse(file);
                } catch (IOException e) {
                    callback.onError(String.valueOf(e.getMessage()));
                }
            }
        });
    }
}
