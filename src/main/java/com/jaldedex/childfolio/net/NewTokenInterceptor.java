/*
 * Adds user ID, token and language headers to every outgoing request. The token and language come
 * from preferences and the user ID from the cached current user, all read again on each call, so a
 * new login takes effect on the next request without rebuilding the client.
 */
package com.jaldedex.childfolio.net;

import android.content.Context;

import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.util.SpHandler;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class NewTokenInterceptor implements Interceptor {

    private Context mContext;

    public NewTokenInterceptor(Context context) {
        mContext = context;
    }
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder requestBuilder = original.newBuilder();

        String token = SpHandler.getInstance(mContext).getString("x-access-token");
        // A stored language of 0 yields "en"; any other value yields "cn".
        String lang = SpHandler.getInstance(mContext).getInteger("language") == 0 ? "en" : "cn";
        requestBuilder.addHeader("userId", CacheUtils.getCurrentUser(mContext).objectID);
        requestBuilder.addHeader("token",token);
        requestBuilder.addHeader("lang",lang);

        // The original method and body are kept, so only the headers differ from the incoming
        // request.
        Request request = requestBuilder.method(original.method(), original.body()).build();

        Response response = chain.proceed(request);
        return response;
    }
}
