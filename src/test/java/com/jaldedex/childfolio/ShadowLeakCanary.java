package com.jaldedex.childfolio;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Application;

import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.squareup.leakcanary.internal.LeakCanaryInternals;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/**
 * LeakCanary installs once per process, and Robolectric makes a new Application for each test in
 * one process: each install starts from no installed watcher (robolectric.properties applies this
 * shadow).
 */
@Implements(value = LeakCanary.class, isInAndroidSdk = false)
public class ShadowLeakCanary {

    @Implementation
    protected static RefWatcher install(Application application) {
        LeakCanaryInternals.installedRefWatcher = null;
        return reflector(LeakCanaryReflector.class).install(application);
    }

    @ForType(LeakCanary.class)
    interface LeakCanaryReflector {
        @Static
        @Direct
        RefWatcher install(Application application);
    }
}
