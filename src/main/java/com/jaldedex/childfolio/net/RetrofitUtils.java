/*
 * Central Retrofit setup for NetConfig.BASE_URL, kept as a lazily created singleton whose static
 * builder serves both static create methods. It uses 60-second read, write and connect timeouts,
 * and adds TLS settings when the base URL contains "https". Callers add interceptors, optionally
 * adjust the exposed OkHttp builder, and call build to install the client. Each create call first
 * writes a base URL into the shared builder, then builds a new Retrofit and a service proxy from
 * it.
 */
package com.jaldedex.childfolio.net;

import android.content.Context;
import android.text.TextUtils;

import com.lll.commonlibrary.net.HttpLoggingInterceptor;
import com.lll.commonlibrary.net.MyTrustManager;
import com.lll.commonlibrary.net.NetConfig;
import com.jaldedex.childfolio.R;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 这里是网络请求的管理中心
 * Describe:retrofit请求工具类
 */

public class RetrofitUtils {
    private static RetrofitUtils mInstance;
    private static Retrofit.Builder mBuilder;
    private OkHttpClient.Builder mOkHttpBuilder;
    private static String HTTPS_KEY = "YOUR_HTTPS_KEY";
    private final static String KEYSTORE_TYPE = "BKS";
    private final static String PROTOCOL_TYPE = "TLS";
    private final static String CERTIFICATE_FORMAT = "X509";

    private RetrofitUtils(Context context) {
        initBuilder(context);
    }

    /**
     * Requires NetConfig.BASE_URL to be non-empty because initBuilder uses it directly. The
     * context is read only when the instance is first made.
     */
    public static RetrofitUtils getInstance(Context context) {
        if(TextUtils.isEmpty(NetConfig.BASE_URL)) {
            throw new RuntimeException("you must set baseUrl in NetConfig");
        }
        if(mInstance == null) {
            synchronized (RetrofitUtils.class) {
                if(mInstance == null) {
                    mInstance = new RetrofitUtils(context);
                }
            }
        }
        return mInstance;
    }

    private void initBuilder(Context context) {
        mBuilder = new Retrofit.Builder()
                .baseUrl(NetConfig.BASE_URL)
                .client(getClient(context))
                .addConverterFactory(GsonConverterFactory.create());
    }

    private OkHttpClient getClient(Context context) {
        mOkHttpBuilder = new OkHttpClient.Builder().build().newBuilder().readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS).connectTimeout(60, TimeUnit.SECONDS);
        if(NetConfig.BASE_URL.contains("https")) {
            mOkHttpBuilder.sslSocketFactory(getSSLSocketFactory(context.getApplicationContext(),R.raw.https), new MyTrustManager());
            mOkHttpBuilder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            });
        }
        return mOkHttpBuilder.build();
    }

    public RetrofitUtils addInterceptor(Interceptor interceptor) {
        if(interceptor != null){
            mOkHttpBuilder.addInterceptor(interceptor);
        }
        return this;
    }

    /**
     * Changes made through this builder reach requests only after the next build() call.
     */
    public OkHttpClient.Builder getOkHttpBuilder() {
        return mOkHttpBuilder;
    }

    public void build() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // When logging is off, the interceptor is created but never added.
        if(NetConfig.SHOW_NET_LOG) {
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            mOkHttpBuilder.addInterceptor(httpLoggingInterceptor);
        }

        mBuilder.client(mOkHttpBuilder.build());
    }

    protected static SSLSocketFactory getSSLSocketFactory(Context context, int certificates) {

        if (context == null) {
            throw new NullPointerException("context == null");
        }
        try {
            SSLContext sc = SSLContext.getInstance(PROTOCOL_TYPE);
            sc.init(null, new TrustManager[] { new MyTrustManager() }, null);
            return sc.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T create(Class<T> service) {
        // Retrofit.Builder.baseUrl returns the same builder, so each plain create resets the
        // shared base URL to NetConfig.BASE_URL and undoes any override left by the two-argument
        // create.
        mBuilder = mBuilder.baseUrl(NetConfig.BASE_URL);
        return mBuilder.build().create(service);
    }

    public static <T> T create(Class<T> service, String baseUrl) {
        // The override is written into the shared static builder and lasts until the next create
        // call replaces it.
        mBuilder = mBuilder.baseUrl(baseUrl);
        return mBuilder.build().create(service);
    }

    /**
     * After this, create throws until getInstance builds a new setup.
     */
    public void destroy() {
        mInstance = null;
        mBuilder = null;
        mOkHttpBuilder = null;
    }
}
