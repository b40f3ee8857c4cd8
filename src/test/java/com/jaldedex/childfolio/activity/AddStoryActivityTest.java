/*
 * Drives AddStoryActivity against the server with the seed teacher signed in. open() builds the
 * Intent the feed sends for class c1 with the chosen moment ids and waits until the class's
 * stories are listed; the tests then tap through the screen. An EventBus subscriber records the
 * AddNewStoryEvent posted on success, and storiesOnServer reads the class's stories straight from
 * the server's story filter with the saved token, so each outcome is checked on the server rather
 * than in the screen.
 */
package com.jaldedex.childfolio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.jaldedex.childfolio.AppTestRunner;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.ServerTest;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.event.AddNewStoryEvent;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.pojo.moment.Filter;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import java.util.ArrayList;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Adding the feed's chosen moments to a story, new or picked from the class's stories on the stand-in server. */
@RunWith(AppTestRunner.class)
public class AddStoryActivityTest extends ServerTest {
    /**
     * Set only by onStoryAdded; JUnit makes a new instance per test, so each test starts with
     * false.
     */
    private boolean storyAdded;
    private String token;

    @Before
    public void setUp() throws Exception {
        // Kept for the direct request in storiesOnServer, which does not go through the app's
        // clients.
        token = signIn().token;
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        // Unregistering keeps this instance from staying subscribed to the default bus into later
        // tests.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onStoryAdded(AddNewStoryEvent event) {
        storyAdded = true;
    }

    /** The Intent that the feed's "add to story" sends with the chosen moments. */
    private AddStoryActivity open(String... momentIds) throws Exception {
        // Only classId and each moment's objectID are filled in; the screen receives moments
        // carrying ids alone.
        ClassForMenu sunflowers = new ClassForMenu();
        sunflowers.classId = "c1";
        ArrayList<Moment> moments = new ArrayList<>();
        for (String id : momentIds) {
            Moment m = new Moment();
            m.objectID = id;
            moments.add(m);
        }
        Intent intent = new Intent(CFApplication.getApplication(), AddStoryActivity.class)
                .putExtra("class", sunflowers).putExtra("moments", moments).putExtra("filter", new Filter());
        AddStoryActivity activity = Robolectric.buildActivity(AddStoryActivity.class, intent).setup().get();
        // The rows come from a server request, so the screen is not usable until the adapter has
        // items.
        idleUntil(() -> rows(activity).getAdapter().getItemCount() > 0);
        return activity;
    }

    private static RecyclerView rows(AddStoryActivity activity) {
        return activity.findViewById(R.id.rv_story);
    }

    /** The story's row, laid out. */
    private static View row(AddStoryActivity activity, String title) {
        RecyclerView rows = rows(activity);
        // A RecyclerView adds row children only once measured and laid out; at 1080 by 1920 the
        // seed's rows fit, and a title not laid out ends in the AssertionError below.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // Each row shows its story's title in R.id.text.
            if (title.equals(((TextView) row.findViewById(R.id.text)).getText().toString())) return row;
        }
        throw new AssertionError("no story " + title);
    }

    /** The class's stories as the server sends them (with the moments each holds). */
    private String storiesOnServer() throws Exception {
        // A plain OkHttpClient with the token in x-access-token; the raw JSON body is returned so
        // tests can search it as text.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), "{\"classId\":\"c1\"}");
        Request request = new Request.Builder().url(server.baseUrl() + "/api/story/filter")
                .header("x-access-token", token).post(body).build();
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    private static void tap(AddStoryActivity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle(); // the taps' debounce
        activity.findViewById(id).performClick();
    }

    @Test
    public void twoMomentsMakeANewStory() throws Exception {
        AddStoryActivity activity = open("m1", "m2");
        // The first header chooses a new story, whose title is typed next.
        tap(activity, R.id.first_header);
        ((EditText) activity.findViewById(R.id.ed_title)).setText("Building and painting");
        tap(activity, R.id.toolbar_submit);
        idleUntil(activity::isFinishing);
        assertTrue(storyAdded);
        String stories = storiesOnServer();
        // The caption is a JSON string inside JSON, so its quotes appear escaped twice in the
        // body; a new story is filed as Learning Experience.
        assertTrue(stories, stories.contains("\"MomentCaption\":\"{\\\"title\\\":\\\"Building and painting\\\"}\",\"Category\":\"Learning Experience\""));
        // The moments are stored in the order the Intent gave them.
        assertTrue(stories, stories.contains("\"MomentIds\":[\"m1\",\"m2\"]"));
    }

    @Test
    public void submittingNeedsAStoryThenAPickedOneTakesTheMomentsAndAMomentElsewhereIsRefused() throws Exception {
        AddStoryActivity activity = open("m20");
        // Found before any taps, while the list is laid out, so the row can be clicked later in
        // the test.
        View autumn = row(activity, "Autumn in the yard");

        // With no story chosen, submitting shows a dialog instead of sending.
        tap(activity, R.id.toolbar_submit);
        assertTrue(((AlertDialog) ShadowDialog.getLatestDialog()).isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        tap(activity, R.id.first_header);
        tap(activity, R.id.toolbar_submit); // a new story without a title
        assertTrue(((AlertDialog) ShadowDialog.getLatestDialog()).isShowing());

        // Picking the existing story sends m20, which the server refuses; its message reaches a
        // toast and the screen stays open.
        autumn.findViewById(R.id.layout_story).performClick();
        tap(activity, R.id.toolbar_submit);
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No moment m20 in the class.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // A second screen, this time with m1 from the class; clicking the row itself also picks
        // the story.
        activity = open("m1");
        row(activity, "Autumn in the yard").performClick();
        tap(activity, R.id.toolbar_submit);
        idleUntil(activity::isFinishing);
        // The new moment is appended after m3, the one the story already held.
        assertTrue(storiesOnServer().contains("\"MomentIds\":[\"m3\",\"m1\"]"));
    }

}
