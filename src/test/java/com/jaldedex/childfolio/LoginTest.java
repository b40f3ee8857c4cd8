package com.jaldedex.childfolio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import com.jaldedex.childfolio.activity.LoginActivity;
import com.jaldedex.childfolio.activity.SignUpInfoActivity;
import com.jaldedex.childfolio.activity.SplashActivity;
import com.jaldedex.childfolio.activity.TeacherMainNewActivity;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.SpHandler;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.Supplier;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import com.raygun.raygun4android.RaygunClient;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

/** The sign-in screens against the stand-in server. */
@RunWith(AppTestRunner.class)
public class LoginTest {
    /**
     * Shared by every test in the class; the update test also edits its store.
     */
    private static StandInServer server;
    private Context app;
    /**
     * Set only by teacherForm, so the after-test hook can destroy that screen.
     */
    private ActivityController<LoginActivity> form;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        System.setProperty("childfolio.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        System.clearProperty("childfolio.server");
        server.stop();
    }

    /** Android destroys a sign-in screen that finished: its late answers then go nowhere. */
    @After
    public void destroyFinishedForm() {
        // Only a finishing form is destroyed; one that stays open is left as the test made it.
        if (form != null && form.get().isFinishing()) form.pause().stop().destroy();
    }

    @Before
    public void freshDevice() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Grants the manifest's permissions to each test's new Application.
        LaunchApp.grantRequestedPermissions(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aTeacherSignsInAndTheMainScreenOpens() {
        // Clears Raygun's static user, so the final wait sees only a value set after this sign-in.
        ReflectionHelpers.setStaticField(RaygunClient.class, "user", null);
        LoginActivity login = teacherForm("teacher@example.com", "teacher123");
        // A successful sign-in starts the teacher main screen, finishes the form and stores the
        // id, role, token and account.
        Intent next = await(() -> shadowOf(login).getNextStartedActivity());
        assertEquals(TeacherMainNewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        SpHandler sp = SpHandler.getInstance(app);
        assertEquals("t1", sp.getString("user_id"));
        assertEquals("teacher", sp.getString("role_type"));
        assertFalse(sp.getString("x-access-token").isEmpty());
        assertEquals("teacher@example.com", sp.getString("LOGIN_ACCOUNT"));
        // the site information that sign-in asks for arrives here, not in the next test
        await(() -> ReflectionHelpers.getStaticField(RaygunClient.class, "user"));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndAnEmptyFieldIsRefused() {
        LoginActivity login = teacherForm("teacher@example.com", "wrong");
        // The toast text comes from the server's answer; resetting the toasts keeps the next
        // assertion from reading it again.
        assertEquals("The account or password is incorrect.", await(ShadowToast::getTextOfLatestToast));
        ShadowToast.reset();
        ((EditText) login.findViewById(R.id.et_teacher_login_pwd)).setText("");
        click(login, R.id.btn_teacher_login);
        // An empty password is refused locally, with a toast and no started activity, so no await
        // is needed.
        assertEquals(login.getString(R.string.str_password_null), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void theSplashSignsInWithTheStoredAccountAndLoginGoesStraightToTheMainScreen() {
        SpHandler sp = SpHandler.getInstance(app);
        // With first use off and an account stored, the splash signs in by itself and hands over
        // to LoginActivity with the update-token extra set.
        sp.putBoolean("first_use", false);
        sp.putString("LOGIN_ACCOUNT", "13800000000");
        sp.putString("LOGIN_PWD", "teacher123");
        SpHandler.isSplashActivityStarted = false;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent toLogin = await(() -> shadowOf(splash).getNextStartedActivity());
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertTrue(toLogin.getBooleanExtra(LoginActivity.KEY_UPDATE_TOKEN, false));

        // Here LoginActivity goes on during setup, so the main screen's intent is already there
        // without waiting.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(TeacherMainNewActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theLandingSwitchesRegionAndLeadsToNoAccountOrSignUp() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView choose = login.findViewById(R.id.tv_release_choose);
        assertEquals(login.getString(R.string.switch_release_internation), choose.getText());
        click(login, R.id.tv_no_account);
        // In the China region, no account only swaps the fragment shown inside the activity.
        assertEquals(LoginActivity.FRAG_NO_ACCOUNT, login.type);
        click(login, R.id.btn_no_account_back);
        assertEquals(LoginActivity.FRAG_LOGIN, login.type);

        // The region switch flips CFConstant.isUSServer, saves it under isus_server and changes
        // its own label. In the US region, no account opens SignUpInfoActivity instead, and a
        // second switch goes back.
        click(login, R.id.tv_release_choose);
        assertTrue(CFConstant.isUSServer);
        assertTrue(SpHandler.getInstance(app).getBoolean("isus_server", false));
        assertEquals(login.getString(R.string.switch_release_china), choose.getText());
        click(login, R.id.tv_no_account);
        assertEquals(SignUpInfoActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        click(login, R.id.tv_release_choose);
        assertFalse(CFConstant.isUSServer);
    }

    @Test
    public void aForgottenPasswordIsSentToTheAccountsEmail() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btn_teacher);
        click(login, R.id.tv_teacher_login_forget);
        ((EditText) login.findViewById(R.id.et_forget_email)).setText("nobody@example.com");
        // An unknown address gets the server's refusal and a known one gets its confirmation, each
        // shown as a toast.
        click(login, R.id.btn_forget_send);
        assertEquals("No account uses this e-mail.", await(ShadowToast::getTextOfLatestToast));
        ShadowToast.reset();
        ((EditText) login.findViewById(R.id.et_forget_email)).setText("parent@example.com");
        click(login, R.id.btn_forget_send);
        assertEquals("A new password has been sent to parent@example.com.", await(ShadowToast::getTextOfLatestToast));
    }

    @Test
    public void aHigherServerVersionShowsTheUpdateDialogWhichDownloadsTheApp() throws Exception {
        // Keeps the seeded APK bytes so the finally block can publish the first build again and
        // later tests see no update.
        byte[] seedApk = server.store.file("childfolio.apk"), apk = "a newer app".getBytes(StandardCharsets.UTF_8);
        // Publishes build 2 so that LoginActivity's version check finds a higher server version
        // and shows the update dialog.
        server.store.publishApp("20000", 2, "1.1", "Faster sign-in", apk);
        try {
            Robolectric.buildActivity(LoginActivity.class).setup();
            AlertDialog dialog = await(ShadowAlertDialog::getLatestAlertDialog);
            assertTrue(dialog.isShowing());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The download lands in external storage, which the test runner marks as mounted
            // before each test.
            File file = new File(Environment.getExternalStorageDirectory(), "childfolio.apk");
            assertEquals(dialog.getContext().getString(R.string.update_downloaded, file.getAbsolutePath()),
                    await(ShadowToast::getTextOfLatestToast));
            assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        } finally {
            server.store.publishApp("20000", 1, "1.0", "", seedApk);
        }
    }

    /** LoginActivity on the teacher form, the fields filled and the sign-in button pressed. */
    private LoginActivity teacherForm(String account, String password) {
        // The controller is kept in form so that destroyFinishedForm can tear the screen down.
        form = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = form.get();
        click(login, R.id.btn_teacher);
        ((EditText) login.findViewById(R.id.et_teacher_login_email)).setText(account);
        ((EditText) login.findViewById(R.id.et_teacher_login_pwd)).setText(password);
        click(login, R.id.btn_teacher_login);
        return login;
    }

    private static void click(LoginActivity login, int id) {
        login.findViewById(id).performClick();
        // Runs the work the click posted to the main looper before the caller checks its result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the value appears (the network calls answer on OkHttp's threads). */
    private static <T> T await(Supplier<T> value) {
        // Polls for up to 10 s. idle() runs only the tasks already due, without moving the clock,
        // and a 20 ms sleep then lets network threads post. The first non-null value is returned;
        // otherwise the test fails with timed out.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.get();
            if (v != null) return v;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }
}
