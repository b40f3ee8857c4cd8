/*
 * Holds the Retrofit setup for the message host as a lazily created singleton whose builders live
 * in fields that create and build both rely on. getInstance configures a client with 60-second
 * read and write timeouts and, when NetConfig.BASE_URL uses https, a TLS socket factory and the
 * default host name check. addInterceptor and build then finish the client before create produces
 * service proxies, and destroy resets the state for a later rebuild.
 */
package com.jaldedex.childfolio.net;

import android.content.Context;
import android.text.TextUtils;

import com.lll.commonlibrary.net.HttpLoggingInterceptor;
import com.lll.commonlibrary.net.MyTrustManager;
import com.lll.commonlibrary.net.NetConfig;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.http.AppConfig;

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
 * Describe:retrofit请求工具类
 */

public class RetrofitPortUtils {
    private static RetrofitPortUtils mInstance;
    /**
     * Null until getInstance runs and again after destroy; create depends on it being set.
     */
    private static Retrofit.Builder mBuilder;
    private OkHttpClient.Builder mOkHttpBuilder;
    private static String HTTPS_KEY = "YOUR_HTTPS_KEY";
    private final static String KEYSTORE_TYPE = "BKS";
    private final static String PROTOCOL_TYPE = "TLS";
    private final static String CERTIFICATE_FORMAT = "X509";

    private RetrofitPortUtils(Context context) {
        initBuilder(context);
    }

    /**
     * Throws when NetConfig.BASE_URL is empty, although requests go to AppConfig.getMessageHost().
     * After the first call the context argument is ignored.
     */
    public static RetrofitPortUtils getInstance(Context context) {
        if(TextUtils.isEmpty(NetConfig.BASE_URL)) {
            throw new RuntimeException("you must set baseUrl in NetConfig");
        }
        if(mInstance == null) {
            synchronized (RetrofitPortUtils.class) {
                if(mInstance == null) {
                    mInstance = new RetrofitPortUtils(context);
                }
            }
        }
        return mInstance;
    }

    private void initBuilder(Context context) {
        mBuilder = new Retrofit.Builder()
                .baseUrl(AppConfig.getMessageHost())
                .client(getClient(context))
                .addConverterFactory(GsonConverterFactory.create());
    }

    /**
     * Starts from a default client's builder and keeps it in mOkHttpBuilder, so interceptors added
     * later land on the same configuration.
     */
    private OkHttpClient getClient(Context context) {
        mOkHttpBuilder = new OkHttpClient.Builder().build().newBuilder().readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS);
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

    /**
     * Returns this so that calls can be chained into build().
     */
    public RetrofitPortUtils addInterceptor(Interceptor interceptor) {
        if(interceptor != null){
            mOkHttpBuilder.addInterceptor(interceptor);
        }
        return this;
    }

    /**
     * Logging at BODY level is added only when NetConfig.SHOW_NET_LOG is set, and after the other
     * interceptors, so it sees the headers they added.
     */
    public void build() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        if(NetConfig.SHOW_NET_LOG) {
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            mOkHttpBuilder.addInterceptor(httpLoggingInterceptor);
        }

        mBuilder.client(mOkHttpBuilder.build());
    }

    /**
     * Produces a TLS factory backed only by MyTrustManager and returns null if the context setup
     * throws.
     */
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

    /**
     * Each call builds a new Retrofit from the shared builder and the client it currently holds.
     */
    public static <T> T create(Class<T> service) {
        return mBuilder.build().create(service);
    }

    /**
     * Clears the statics, so getInstance must run again before create can be used.
     */
    public void destroy() {
        mInstance = null;
        mBuilder = null;
        mOkHttpBuilder = null;
    }

}
