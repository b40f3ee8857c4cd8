package com.jaldedex.childfolio;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;

import com.tencent.smtt.sdk.QbSdk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/**
 * X5 starts its web core once per process, on threads of its own, and Robolectric makes a new
 * Application for each test in one process: a second start beside the first one's threads can
 * deadlock, so only the process's first start runs (robolectric.properties applies this shadow).
 */
@Implements(value = QbSdk.class, isInAndroidSdk = false)
public class ShadowQbSdk {
    private static boolean started;

    @Implementation
    protected static synchronized void initX5Environment(Context context, QbSdk.PreInitCallback callback) {
        if (started) return;
        started = true;
        reflector(QbSdkReflector.class).initX5Environment(context, callback);
    }

    @ForType(QbSdk.class)
    interface QbSdkReflector {
        @Static
        @Direct
        void initX5Environment(Context context, QbSdk.PreInitCallback callback);
    }
}
