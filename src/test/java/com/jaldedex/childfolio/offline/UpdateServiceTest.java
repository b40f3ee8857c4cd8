/*
 * A Robolectric test of UpdateService. It stores version 1 for each of five web modules, writes an
 * old index.html for two of them and publishes version 2 of one module on the test server. It then
 * runs the service that the app's start already requested. The module with the newer server
 * version must be rewritten and its stored version raised, while the other must keep both its file
 * and its version.
 */
package com.jaldedex.childfolio.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.jaldedex.childfolio.ServerTest;
import com.jaldedex.childfolio.AppTestRunner;
import com.jaldedex.childfolio.util.SpHandler;
import com.mogoroom.partner.rnlibrary.runtime.constants.FileConstant;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The app's start updates the web modules whose server version is newer than the stored one. */
@RunWith(AppTestRunner.class)
public class UpdateServiceTest extends ServerTest {
    private static File page(String module) {
        // The module name is joined directly onto the local patch folder constant, so that folder
        // path must end in a separator.
        return new File(FileConstant.JS_PATCH_LOCAL_FOLDER + module + "/index.html");
    }

    @Test
    public void aNewerModuleReplacesTheOldOneAndItsVersionIsStored() throws Exception {
        SpHandler sp = SpHandler.getInstance(RuntimeEnvironment.getApplication());
        for (String key : new String[] {"communityVersion", "learningstoryVersion", "msgVersion", "studioVersion", "dailyVersion"}) {
            sp.putInteger(key, 1);
        }
        for (String module : new String[] {"community", "learningstory"}) {
            page(module).getParentFile().mkdirs();
            Files.write(page(module).toPath(), "old".getBytes(StandardCharsets.UTF_8));
        }
        server.store.publishHtmlModule("community", 2);

        // The app's start has already queued this service intent. The service is built from that
        // same intent so its extras carry through.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), started.getComponent().getClassName());
        // create alone does not run the update; startCommand delivers the intent the way the
        // system's start call would.
        Robolectric.buildService(UpdateService.class, started).create().startCommand(0, 1);
        idleUntil(() -> sp.getInteger("communityVersion", 0) == 2);
        assertTrue(new String(Files.readAllBytes(page("community").toPath()), StandardCharsets.UTF_8).contains("version 2"));
        // a module at the stored version stays as it was
        assertEquals("old", new String(Files.readAllBytes(page("learningstory").toPath()), StandardCharsets.UTF_8));
        assertEquals(1, (int) sp.getInteger("learningstoryVersion", 0));
    }
}
