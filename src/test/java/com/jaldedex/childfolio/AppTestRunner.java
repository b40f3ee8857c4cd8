package com.jaldedex.childfolio;

import android.os.Environment;
import butterknife.internal.DebouncingOnClickListener;
import com.jaldedex.childfolio.base.ActivityManager;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.net.RetrofitCommunityPostUtils;
import com.jaldedex.childfolio.net.RetrofitNewPostUtils;
import com.jaldedex.childfolio.net.RetrofitPortUtils;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.SpHandler;
import com.jaldedex.childfolio.util.system_dialog.FloatWindowManager;
import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.TestLifecycle;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric makes a new Application for each test, in one process whose static fields stay:
 * before each test the app's process-wide state is put back as a new process has it, so that each
 * test starts the app as from the launcher.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return NewProcess.class;
    }

    /** Made before each test's Application: puts back what the previous test's app left. */
    public static class NewProcess extends DefaultTestLifecycle {
        public NewProcess() {
            CFApplication app = CFApplication.getApplication();
            if (app != null) {
                RetrofitUtils.getInstance(app).destroy();
                RetrofitPortUtils.getInstance(app).destroy();
                RetrofitNewPostUtils.getInstance(app).destroy();
                RetrofitCommunityPostUtils.getInstance(app).destroy();
                ActivityManager.getInstance().AppExit();
            }
            ReflectionHelpers.setStaticField(SpHandler.class, "mInstance", null);
            // a click's "enable again" may still wait in a closed screen's queue
            ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
            ReflectionHelpers.setStaticField(com.jaldedex.childfolio.util.FastUtil.class, "lastClick", 0L);
            // the previous test's screens are no subscribers of a new process's event bus or local broadcasts
            ReflectionHelpers.setStaticField(android.support.v4.content.LocalBroadcastManager.class, "mInstance", null);
            ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
            SpHandler.isSplashActivityStarted = false;
            ReflectionHelpers.setField(FloatWindowManager.getInstance(), "dialog", null);
            CacheUtils.mCurrentUser = null;
            CacheUtils.mCurrentClass = null;
            CFConstant.isUSServer = false;
            CFConstant.isLargeServer = false;
            // a device's shared storage is mounted before the app starts
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        }
    }
}
