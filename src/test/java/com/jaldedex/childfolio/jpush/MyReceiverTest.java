/*
 * Pushes JPush messages through the server's store, waits for the app's receiver to post a system
 * notification, then sends that notification's content intent. The tests check which activity
 * starts, with which flags, and what the "jpushGO" preference holds afterwards. push builds a
 * message shaped as {alert, extras: {modeltype}} and finds the resulting notification by its alert
 * text. tap also builds the started main screen, so the page it chooses can be checked. Each test
 * first waits for the store to report a jpush listener, so nothing is pushed before the app
 * listens.
 */
package com.jaldedex.childfolio.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.fragment.MessageNewFragment;
import com.jaldedex.childfolio.fragment.TeacherMainFragment;
import org.robolectric.Robolectric;
import android.os.Looper;
import com.google.gson.JsonObject;
import com.jaldedex.childfolio.ServerTest;
import com.jaldedex.childfolio.AppTestRunner;
import com.jaldedex.childfolio.activity.TeacherMainNewActivity;
import com.jaldedex.childfolio.util.SpHandler;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** A JPush notification from the server: its tap opens the main screen and stores what it is about. */
@RunWith(AppTestRunner.class)
public class MyReceiverTest extends ServerTest {
    private static List<Notification> notifications(Context app) {
        // Robolectric's NotificationManager shadow lists every notification posted so far.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static String text(Notification n) {
        // String.valueOf turns a missing text into "null", so the comparisons below never throw.
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    private static Notification push(Context app, String modeltype) throws InterruptedException {
        JsonObject message = new JsonObject(), extras = new JsonObject();
        extras.addProperty("modeltype", modeltype);
        message.addProperty("alert", "About a " + modeltype);
        message.add("extras", extras);
        // The receiver posts its notification asynchronously after the store publishes the
        // message.
        server.store.push("jpush", message);
        // The alert text includes the modeltype, so each push is matched to its own notification
        // even when earlier ones remain.
        idleUntil(() -> notifications(app).stream().anyMatch(n -> text(n).equals("About a " + modeltype)));
        return notifications(app).stream().filter(n -> text(n).equals("About a " + modeltype)).findFirst().get();
    }

    @Test
    public void tappingAMomentNotificationOpensTheMainScreenForTheMoments() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        idleUntil(() -> server.store.isListening("jpush"));
        Notification moment = push(app, "moment");

        // Fires the notification's pending intent as a tap would.
        moment.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TeacherMainNewActivity.class.getName(), main.getComponent().getClassName());
        // The activity is started from a non-activity context, which Android allows only with
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The notification's modeltype is kept under jpushGO for the main screen to read.
        assertEquals("moment", SpHandler.getInstance(app).getString("jpushGO"));

        // an extra that names nothing the app knows still opens the main screen, and stores nothing
        SpHandler.getInstance(app).putString("jpushGO", "");
        push(app, "birthday").contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TeacherMainNewActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", SpHandler.getInstance(app).getString("jpushGO"));
    }

    /** The main screen as a tapped notification opens it. */
    private static TeacherMainNewActivity tap(Context app, String modeltype) throws Exception {
        push(app, modeltype).contentIntent.send();
        // Lets the pending intent's delivery run before the started intent is read.
        idle();
        // The main screen is built from the intent the tap started, so it sees exactly what the
        // notification sent.
        return Robolectric.buildActivity(TeacherMainNewActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aMessageNotificationOpensTheMessagesTabAndAStoryOneTheStoryPage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        signIn();
        idleUntil(() -> server.store.isListening("jpush"));
        Fragment tabs = tap(app, "message").getSupportFragmentManager().findFragmentByTag(TeacherMainFragment.class.getName());
        // The messages tab counts as shown once it is added and not hidden.
        idleUntil(() -> tabs.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof MessageNewFragment && f.isAdded() && !f.isHidden()));
        // After a message tap, jpushGO is left empty.
        assertEquals("", SpHandler.getInstance(app).getString("jpushGO"));

        ViewPager momentsOrStories = tap(app, "story").findViewById(R.id.main_view_pager);
        // Item 1 of the main view pager is the page a story notification selects.
        idleUntil(() -> momentsOrStories.getCurrentItem() == 1);
    }
}
