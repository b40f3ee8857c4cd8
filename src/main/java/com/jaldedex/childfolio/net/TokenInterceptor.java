package com.jaldedex.childfolio.net;

import android.content.Context;
import android.text.TextUtils;

import com.jaldedex.childfolio.net.response.LoginResponse;
import com.jaldedex.childfolio.net.service.ITokenService;
import com.jaldedex.childfolio.util.SpHandler;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the stored access token with every request of the main and port clients. When the
 * server answers 401 (the token expired), it renews the token through ITokenService.getNewToken,
 * stores the new one and sends the request once more.
 */
public class TokenInterceptor implements Interceptor {

    private static final Object RENEW_LOCK = new Object();

    private Context mContext;

    public TokenInterceptor(Context context) {
        mContext = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        String sent = storedToken();
        Response response = chain.proceed(withToken(chain.request(), sent));
        if (response.code() != 401 || chain.request().url().encodedPath().equals("/api/newToken")) {
            return response;
        }
        synchronized (RENEW_LOCK) {
            // Another call may have renewed the token meanwhile: then just retry with that one.
            if (sent.equals(storedToken())) {
                // getNewToken passes through this interceptor too, so it carries the stored token.
                LoginResponse renewed;
                try {
                    renewed = RetrofitUtils.create(ITokenService.class).getNewToken().execute().body();
                } catch (IOException e) {
                    response.close();
                    throw e;
                }
                if (renewed == null || !renewed.success || TextUtils.isEmpty(renewed.token)) {
                    return response;
                }
                SpHandler.getInstance(mContext).putString(SpHandler.token, renewed.token);
            }
        }
        response.close();
        return chain.proceed(withToken(chain.request(), storedToken()));
    }

    private String storedToken() {
        return SpHandler.getInstance(mContext).getString(SpHandler.token);
    }

    private static Request withToken(Request request, String token) {
        return request.newBuilder().header(SpHandler.token, token).build();
    }
}
