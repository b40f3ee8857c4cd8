package com.jaldedex.childfolio.net;

import android.content.Context;

import com.jaldedex.childfolio.util.SpHandler;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the stored access token with every request of the main and port clients.
 */
public class TokenInterceptor implements Interceptor {

    private Context mContext;

    public TokenInterceptor(Context context) {
        mContext = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header(SpHandler.token, SpHandler.getInstance(mContext).getString(SpHandler.token))
                .build();
        return chain.proceed(request);
    }
}
