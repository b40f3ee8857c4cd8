/*
 * Launches the splash screen under Robolectric and checks where it leads and what it unpacks.
 * setUp clears the splash-started flag SpHandler holds and grants the app's requested permissions,
 * and launch() starts the splash through LaunchApp, returning the Intent of the screen it goes on
 * to. One test follows first use through the region choice to sign-in. The other empties the html
 * folder, plants module folders and a stored build id, and checks which modules are unzipped
 * afresh.
 */
package com.jaldedex.childfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import com.jaldedex.childfolio.activity.LoginActivity;
import com.jaldedex.childfolio.activity.SplashActivity;
import com.jaldedex.childfolio.activity.SwitchServiceActivity;
import com.jaldedex.childfolio.filehelper.CFFileHelper;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.SpHandler;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class SplashTest {
    private Application app;
    private SpHandler sp;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        sp = SpHandler.getInstance(app);
        // The flag is static, so a value left by an earlier test in the same process could
        // otherwise carry over into this one's launch.
        SpHandler.isSplashActivityStarted = false;
        LaunchApp.grantRequestedPermissions(app);
    }

    private Intent launch() throws Exception {
        return LaunchApp.settle(LaunchApp.start(new Intent(app, SplashActivity.class)));
    }

    @Test
    public void firstUseLeadsToTheRegionChoiceAndInternationalToSignIn() throws Exception {
        Intent next = launch();
        // With nothing stored yet the splash goes to the region choice, not straight to sign-in.
        assertEquals(SwitchServiceActivity.class.getName(), next.getComponent().getClassName());

        SwitchServiceActivity choose = (SwitchServiceActivity) LaunchApp.start(next);
        choose.findViewById(R.id.btn_international).performClick();
        // first_use is read with a default of true, so false proves the tap wrote it; the static
        // CFConstant.isUSServer must change as well as the stored setting.
        assertTrue(sp.getBoolean(SpHandler.isus_server));
        assertFalse(sp.getBoolean(SpHandler.first_use, true));
        assertTrue(CFConstant.isUSServer);
        // Settling the choice screen yields the Intent it starts next, which must be the sign-in
        // screen.
        assertEquals(LoginActivity.class.getName(), LaunchApp.settle(choose).getComponent().getClassName());
    }

    @Test
    public void modulesAreUnzippedWhenMissingOrMessageAndDailyReportWhenTheirBuildIdChanged() throws Exception {
        File html = CFFileHelper.getInstance().getHtmlPath();
        // Reverse order puts each path after its children, e.g. html/message/index.html before
        // html/message, so every folder is already empty when deleted.
        try (Stream<Path> unzipped = Files.walk(html.toPath())) {
            unzipped.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
        // An existing but empty community folder checks that a present module is left alone;
        // message is present too, but its stored build id of 0 makes it stale.
        new File(html, "community").mkdirs();
        new File(html, "message").mkdirs();
        sp.putInteger(SpHandler.MESSAGE_MODEL_BUILDID, 0);

        launch();
        // Community stays without index.html: its folder alone counts as installed.
        assertFalse(new File(html, "community/index.html").exists());
        assertTrue(new File(html, "message/index.html").exists());
        // Unzipping message also writes its new build id, 1.
        assertEquals(1, (int) sp.getInteger(SpHandler.MESSAGE_MODEL_BUILDID));
        // Both modules are missing from the emptied folder, so both are unzipped.
        assertTrue(new File(html, "learningstory/index.html").exists());
        assertTrue(new File(html, "dailyreport/index.html").exists());
    }
}
