/*
 * Signs a teacher in against the test server, stores the preferences that sign-in leaves behind
 * and opens the teacher's main screen. The tests then check the drawer's class list and which
 * class is current, that four tabs survive a rotation, the help dialog, and sign-out. Every screen
 * is opened through start(), which records its controller so that the @After method destroys each
 * one. The current class is read both from preferences (class_id) and from the CacheUtils cache,
 * and the tests wait on the cache because it settles after the list does.
 */
package com.jaldedex.childfolio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.ServerTest;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.dialog.IntercomHelpDialog;
import com.jaldedex.childfolio.fragment.TeacherMainFragment;
import com.jaldedex.childfolio.net.response.LoginResponse;
import com.jaldedex.childfolio.util.SpHandler;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import com.jaldedex.childfolio.AppTestRunner;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The teacher's main screen against the stand-in server: the drawer's classes, the current class, help and sign-out. */
@RunWith(AppTestRunner.class)
public class TeacherMainNewActivityTest extends ServerTest {
    /**
     * Each controller opened by start(), so that closeScreens can pause, stop and destroy each one
     * after the test, including a second screen opened in the same test.
     */
    private final List<ActivityController<TeacherMainNewActivity>> started = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<TeacherMainNewActivity> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    /** Signs in and stores what sign-in stores, then opens the main screen as LoginWithEmailFragment does. */
    private TeacherMainNewActivity signInAndStart() throws Exception {
        CFApplication app = CFApplication.getApplication();
        LoginResponse login = signIn();
        SpHandler sp = SpHandler.getInstance(app);
        // The main screen reads the role and the active status from preferences, so these must be
        // in place before start().
        sp.putString(SpHandler.role_type, "teacher");
        sp.putInteger(SpHandler.active_status, login.user.status);
        sp.putString(SpHandler.LOGIN_PWD, "teacher123");
        return start();
    }

    /**
     * Goes through setup(), so the returned screen has passed create, start and resume.
     */
    private TeacherMainNewActivity start() {
        ActivityController<TeacherMainNewActivity> controller = Robolectric.buildActivity(TeacherMainNewActivity.class,
                new Intent(CFApplication.getApplication(), TeacherMainNewActivity.class)).setup();
        started.add(controller);
        return controller.get();
    }

    private static boolean currentClassIs(String classId) {
        // The cache may hold no class yet while the class request is still on its way, so null
        // counts as "not this class" rather than failing.
        return CacheUtils.getCurrentClass() != null && classId.equals(CacheUtils.getCurrentClass().objectID);
    }

    @Test
    public void theDrawerListsTheTeachersClassesAndTheChosenOneStaysCurrent() throws Exception {
        // An empty stored class_id means no class was chosen before, which makes the first class
        // in the list the current one.
        SpHandler.getInstance(CFApplication.getApplication()).putString(SpHandler.class_id, "");
        TeacherMainNewActivity activity = signInAndStart();
        ListView classes = activity.findViewById(R.id.lv_main_menu);
        TextView className = activity.findViewById(R.id.tv_main_class_name);
        // The drawer list fills from the server's answer, so the test waits until both classes are
        // there.
        idleUntil(() -> classes.getCount() == 2);
        assertEquals("Sunflowers", classes.getItemAtPosition(0));
        assertEquals("Rainbows", classes.getItemAtPosition(1));
        // with no class chosen before, the first one is current
        assertEquals("Sunflowers", className.getText().toString());
        // The label changes before the cached current class does, so the cache is waited on
        // separately.
        idleUntil(() -> currentClassIs("c1"));

        activity.findViewById(R.id.btn_main_classes).performClick();
        // Position 1 is "Rainbows", class c2.
        classes.performItemClick(null, 1, 1);
        assertEquals("c2", activity.mMainMenu.getCurrentMenu().classId);
        assertEquals("Rainbows", className.getText().toString());
        // The choice is written to preferences, and the next screen reads it from there.
        assertEquals("c2", SpHandler.getInstance(activity).getString(SpHandler.class_id));
        idleUntil(() -> currentClassIs("c2"));

        // A fresh screen must restore c2 from preferences and mark row 1 as checked, not fall back
        // to the first class.
        TeacherMainNewActivity again = start();
        ListView classesAgain = again.findViewById(R.id.lv_main_menu);
        idleUntil(() -> classesAgain.getCount() == 2);
        assertEquals("c2", again.mMainMenu.getCurrentMenu().classId);
        assertEquals(1, classesAgain.getCheckedItemPosition());
    }

    @Test
    public void afterARotationTheMainScreenKeepsItsFourTabsWithOneShown() throws Exception {
        android.support.v7.widget.RecyclerView feed = signInAndStart().findViewById(R.id.rv_main);
        idleUntil(() -> feed.getAdapter().getItemCount() > 0);
        // Closing the superclass's connections before the rotation lets the answers already sent
        // land on the screen first.
        super.closeScreens(); // the answers on their way reach the screen first
        started.get(0).recreate(); // the device turned
        List<Fragment> tabs = tabs(started.get(0).get());
        assertEquals(4, tabs.size());
        // Exactly one of the four tab fragments is visible after the fragments are restored.
        assertEquals(1, tabs.stream().filter(f -> !f.isHidden()).count());
    }

    /**
     * The tabs are the children of the TeacherMainFragment, which is found by its class name used
     * as the tag.
     */
    private static List<Fragment> tabs(TeacherMainNewActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag(TeacherMainFragment.class.getName())
                .getChildFragmentManager().getFragments();
    }

    @Test
    public void theHelpCentreOpensFromTheDrawerAndCloses() throws Exception {
        TeacherMainNewActivity activity = signInAndStart();
        activity.findViewById(R.id.tv_main_menu_help).performClick();
        // The help item shows an IntercomHelpDialog, and it is the most recent dialog.
        IntercomHelpDialog help = (IntercomHelpDialog) ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        help.findViewById(R.id.btn_close).performClick();
        assertFalse(help.isShowing());
    }

    @Test
    public void signingOutReturnsToTheLoginScreenAndForgetsTheSignIn() throws Exception {
        TeacherMainNewActivity activity = signInAndStart();
        activity.findViewById(R.id.tv_main_menu_logout).performClick();

        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        SpHandler sp = SpHandler.getInstance(activity);
        // Sign-out leaves the token, the user id and the stored password as empty strings rather
        // than removing them.
        assertEquals("", sp.getString(SpHandler.token));
        assertEquals("", sp.getString(SpHandler.user_id));
        assertEquals("", sp.getString(SpHandler.LOGIN_PWD));
        // The cached user object is cleared so that the null below comes from what getCurrentUser
        // finds without that in-memory copy.
        CacheUtils.mCurrentUser = null;
        assertNull(CacheUtils.getCurrentUser(activity));
    }
}
