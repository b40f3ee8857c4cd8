/*
 * Drives ChildReportMomentActivity through Robolectric with an Intent naming class c1, child s1
 * and either a skill or a tag, then checks the moments list count and the replies of the embedded
 * WebView's jsbridge. Each test signs in first, so the token kept in setUp is the one getUser must
 * echo back. open returns only once the RecyclerView has items, so every count assertion runs
 * after the server's moments are bound. The second test loads an outside URL and checks that a
 * getUser request then gets no reply and that the client does not take over the jsbridge URL.
 */
package com.jaldedex.childfolio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebView;
import com.jaldedex.childfolio.AppTestRunner;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.ServerTest;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** One child's moments for a skill or tag (the list from the stand-in server) beside the stories page and its bridges. */
@RunWith(AppTestRunner.class)
public class ChildReportMomentTest extends ServerTest {
    /**
     * Token from the sign-in; the getUser reply must contain it exactly.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test starts signed in as the same teacher.
        token = signIn().token;
    }

    /** The Intent that a class report sends for a student's skill or tag. */
    private ChildReportMomentActivity open(String skillId, String tagId) throws Exception {
        // Only classId is set on the class object, and the filter reply is expected to carry it as
        // classId c1.
        ClassForMenu sunflowers = new ClassForMenu();
        sunflowers.classId = "c1";
        Intent intent = new Intent(CFApplication.getApplication(), ChildReportMomentActivity.class)
                .putExtra("class", sunflowers).putExtra("child_id", "s1")
                .putExtra("skill_id", skillId).putExtra("tag_id", tagId);
        // setup() takes the activity through create, start and resume, so its views and its first
        // request exist before the wait below.
        ChildReportMomentActivity activity = Robolectric.buildActivity(ChildReportMomentActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_main);
        // The moments arrive asynchronously, so the test waits on the adapter's count rather than
        // a fixed delay; the count must be above zero before it goes on.
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        return activity;
    }

    private static WebView web(ChildReportMomentActivity activity) {
        // Casts the container's first child, so the activity must add its WebView at index 0.
        return (WebView) ((ViewGroup) activity.findViewById(R.id.webview)).getChildAt(0);
    }

    @Test
    public void aChildsMomentsForASkillBesideTheStoriesPageThatKnowsTheTeacherAndTheFilter() throws Exception {
        ChildReportMomentActivity activity = open("sk1", null);
        // Lucas's four moments rated for the skill
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.rv_main)).getAdapter().getItemCount());
        WebView web = web(activity);
        // No tab has been tapped yet, so this URL was loaded during setup: the bundled asset page.
        assertEquals("file:///android_asset/learningstory/index.html", shadowOf(web).getLastLoadedUrl());

        // Tapping stories hides the moments pane (rl_main) and shows the page; tapping moments
        // further down reverses this.
        activity.findViewById(R.id.stories).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.rl_main).getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());

        // Each request carries its own callback id, and each reply must end with that same id so
        // the page can match it.
        String user = call(web, "jsbridge://1/getUser");
        assertTrue(user, user.startsWith("JSBridge.receiveMessage({bridgeName:'getUser',data:{\"token\":\"" + token + "\""));
        assertTrue(user, user.contains("\"first_name\":\"Anna\"") && user.endsWith(",callbackId:1})"));
        String filter = call(web, "jsbridge://2/getFilter");
        assertTrue(filter, filter.contains("\"classId\":\"c1\"") && filter.contains("\"childId\":[\"s1\"]")
                && filter.contains("\"skillIdArray\":[\"sk1\"]") && filter.endsWith(",callbackId:2})"));
        // the page asks its mode: the string 'add'
        String mode = call(web, "jsbridge://3/getMode");
        // The back-reference \1 accepts add quoted with either single or double quotes, as long as
        // both quotes are the same.
        assertTrue(mode, mode.matches("JSBridge\\.receiveMessage\\(\\{bridgeName:'getMode',data:(['\"])add\\1,callbackId:3\\}\\)"));
        // the page's alert is answered, so the page's script goes on
        boolean[] confirmed = {false};
        // The JsResult listener records the result, so confirmed[0] becomes true only if the
        // client confirms the alert; returning true means the client handled it.
        assertTrue(shadowOf(web).getWebChromeClient().onJsAlert(web, web.getUrl(), "Saved", new JsResult(r -> confirmed[0] = r.getResult())));
        assertTrue(confirmed[0]);

        shadowOf(Looper.getMainLooper()).idle(); // the taps' debounce
        activity.findViewById(R.id.moments).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_main).getVisibility());
        assertEquals(View.GONE, web.getVisibility());
    }

    @Test
    public void aTagNarrowsTheMomentsAndAPageElsewhereGetsNoUser() throws Exception {
        // With a tag and no skill, the expected count drops from four to three.
        ChildReportMomentActivity activity = open(null, "tg1");
        // of Lucas's moments, those tagged tg1
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.rv_main)).getAdapter().getItemCount());
        WebView web = web(activity);
        // Loading an outside URL means the WebView no longer shows the local asset page.
        web.loadUrl("https://example.com/page.html");
        assertNull(call(web, "jsbridge://3/getUser"));
        // false means the WebView would load the jsbridge URL itself instead of the activity
        // handling it.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "jsbridge://4/getUser"));
    }

}
