package chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import chat.database.UserEntry;
import chat.utils.TimeFormat;
import cn.jpush.im.android.api.JMessageClient;
import com.jaldedex.childfolio.AppTestRunner;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.ServerTest;
import com.jaldedex.childfolio.activity.SplashActivity;
import com.jaldedex.childfolio.util.SpHandler;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import standin.StandInServer;

/** The chat home, opened as the messages tab's openJChat opens it once the splash signed JMessage in. */
@RunWith(AppTestRunner.class)
public class ChatHomeTest extends ServerTest {
    /** A teacher signed in earlier; the splash signs in again and signs the chat in. */
    public static void signInWithChat(StandInServer server) throws Exception {
        // Grants every permission the manifest asks for before the splash runs, so no permission
        // prompt stops it.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        signIn();
        SpHandler sp = SpHandler.getInstance(app);
        // Stores an account and password, the values the splash reads to sign in again on its own.
        sp.putString("LOGIN_ACCOUNT", "teacher@example.com");
        sp.putString("LOGIN_PWD", "teacher123");
        sp.putInteger("language", 0);
        Robolectric.buildActivity(SplashActivity.class).setup();
        idleUntil(() -> JMessageClient.getMyInfo() != null && server.store.isChatRegistered("t1"));
        assertEquals("t1", JMessageClient.getMyInfo().getUserName());
        assertNotNull(UserEntry.getUser("t1", JMessageClient.getMyInfo().getAppKey()));
    }

    /**
     * Polls done for at most 15 s of real time. Each round advances the main looper's clock by 50
     * ms and sleeps 20 ms so network threads can post their results. The closing assertion fails
     * the test on timeout.
     */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end && !done.getAsBoolean(); ) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Returns 0 while the list or its adapter is still missing, so it can be polled before the
     * classes arrive.
     */
    private static int groups(MainActivity home) {
        ExpandableListView classes = home.findViewById(R.id.chat_class_parent_expandable_lv);
        return classes == null || classes.getExpandableListAdapter() == null ? 0 : classes.getExpandableListAdapter().getGroupCount();
    }

    @Test
    public void aParentFoundInTheSchoolsClassGetsATextThatTheConversationListShows() throws Exception {
        signInWithChat(server);
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> started = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        MainActivity home = started.get();
        // Two groups means the classes have loaded; every later check reads from that adapter.
        idleUntil(() -> groups(home) == 2);
        ExpandableListView classes = home.findViewById(R.id.chat_class_parent_expandable_lv);
        assertEquals(1, ((RecyclerView) home.findViewById(R.id.school_logo_rv)).getAdapter().getItemCount());
        assertEquals("Sunny Days School", ((TextView) home.findViewById(R.id.chat_school_name_tv)).getText().toString());
        // The empty-conversation view shows because no chat has been started yet.
        assertEquals(View.VISIBLE, home.findViewById(R.id.null_conversation).getVisibility());

        home.findViewById(R.id.conv_address_book_btn).performClick();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // Polls until the right drawer counts as open, stepping its slide on each round.
        idleUntil(() -> {
            drawer.computeScroll(); // a frame drawn: the drawer slides
            return drawer.isDrawerOpen(home.findViewById(R.id.right_drawer_lt));
        });
        // Inflates the first group row straight from the adapter, with no recycled view, to read
        // its class name and member count.
        View group = classes.getExpandableListAdapter().getGroupView(0, false, null, classes);
        assertEquals("Sunflowers", ((TextView) group.findViewById(R.id.chat_group_class_name_tv)).getText().toString());
        assertEquals("1", ((TextView) group.findViewById(R.id.chat_group_class_count_tv)).getText().toString());
        View parent = classes.getExpandableListAdapter().getChildView(0, 0, true, null, classes);
        assertEquals("Maria Garcia", ((TextView) parent.findViewById(R.id.item_chat_child_parent_name_tv)).getText().toString());

        // With group 0 expanded, flat position 1 is its first child, which is why the click uses
        // position 1.
        classes.expandGroup(0);
        classes.performItemClick(parent, 1, 0);
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("p1", chat.getStringExtra("targetId"));
        // Picking a parent creates the single conversation, and the empty view is then hidden.
        assertNotNull(JMessageClient.getSingleConversation("p1", chat.getStringExtra("targetAppKey")));
        assertEquals(View.GONE, home.findViewById(R.id.null_conversation).getVisibility());

        ChatActivity conversation = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        ((EditText) conversation.findViewById(R.id.chat_input_et)).setText("Lucas painted today");
        conversation.findViewById(R.id.chat_send_btn).performClick();
        assertEquals(3, ((GridView) conversation.findViewById(R.id.gv_apps)).getAdapter().getCount());
        ListView messages = conversation.findViewById(R.id.chat_msg_lv);
        assertEquals(1, messages.getAdapter().getCount());
        View row = messages.getAdapter().getView(0, null, messages);
        assertEquals("Lucas painted today", ((TextView) row.findViewById(R.id.chat_msg_tv)).getText().toString());

        // Pausing and resuming the home runs the lifecycle it goes through when the chat screen
        // closes.
        started.pause().resume();
        RecyclerView convs = home.findViewById(R.id.conv_list_view);
        // A RecyclerView makes no child views until it is measured and laid out; the 480 by 800
        // size gives it room for at least the first row.
        convs.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        convs.layout(0, 0, 480, 800);
        // The row's date must equal TimeFormat applied to the newest conversation's last message
        // time.
        long sent = JMessageClient.getConversationList().get(0).getLastMsgDate();
        assertEquals(new TimeFormat(home, sent).getTime(),
                ((TextView) convs.getChildAt(0).findViewById(R.id.item_conversation_date_tv)).getText().toString());
        assertEquals("p1", ((TextView) convs.getChildAt(0).findViewById(R.id.item_conversation_name_tv)).getText().toString());
        home.findViewById(R.id.main_back_btn).performClick(); // the home's own way back
        assertTrue(home.isFinishing());
    }
}
