/*
 * OkHttp interceptor that logs method and URL before the call, and status and URL after it. BODY
 * also logs the request body and a copy of the response body, and NONE passes the request straight
 * through.
 */
package com.lll.commonlibrary.net;

import com.lll.commonlibrary.util.LogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs each request and its response, with the bodies at Level.BODY.
 */
public class HttpLoggingInterceptor implements Interceptor {

    public enum Level {
        NONE, BASIC, BODY
    }

    private Level level = Level.NONE;

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        LogUtils.i("--> " + request.method() + " " + request.url());
        if (level == Level.BODY && request.body() != null) {
            Buffer buffer = new Buffer();
            // Writes the body into a separate buffer, so the request is sent unchanged.
            request.body().writeTo(buffer);
            LogUtils.i(buffer.readUtf8());
        }
        Response response = chain.proceed(request);
        LogUtils.i("<-- " + response.code() + " " + request.url());
        if (level == Level.BODY) {
            // peekBody copies the body, so the caller can still read the response. With
            // Long.MAX_VALUE the whole body is buffered.
            LogUtils.i(response.peekBody(Long.MAX_VALUE).string());
        }
        return response;
    }
}
