/*
 * Checks that the Application Robolectric builds from the manifest is CFApplication and that its
 * start-up ran to the end. Its static instance is set, the network base URL matches AppConfig,
 * Fresco is initialised and CrashHandler is the default uncaught exception handler.
 */
package com.jaldedex.childfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.http.AppConfig;
import com.lll.commonlibrary.net.NetConfig;
import com.lll.commonlibrary.util.CrashHandler;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class AppStartTest {

    @Test
    public void theManifestsApplicationRunsOnCreateToItsEnd() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CFApplication);
        assertEquals(RuntimeEnvironment.getApplication(), CFApplication.getApplication());
        assertEquals(AppConfig.getBaseHost(), NetConfig.BASE_URL);
        assertTrue(Fresco.hasBeenInitialized());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
    }
}
