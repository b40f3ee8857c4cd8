/*
 * Checks the main screen's first tab, which shows the current class as moments, stories or a daily
 * report, chosen from the select_type dialog. Each test builds a fresh TeacherMainNewActivity and
 * waits with idleUntil for the class menu or the feed to load before it clicks anything. The
 * moment feed pages in ten at a time when pulled up at its end, and its add button passes the
 * current class to the editor. The story and daily pages are web views reached through the same
 * switch dialog. A tablet-only draft button follows the chosen page, and the upload badge counts
 * edit requests queued in the cache.
 */
package com.jaldedex.childfolio.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.SignedInTest;
import com.jaldedex.childfolio.activity.MomentUploadActivity;
import com.jaldedex.childfolio.activity.PhotoGalleryActivity;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.net.request.MomentEditRequest;
import com.jaldedex.childfolio.activity.TeacherMainNewActivity;
import com.jaldedex.childfolio.tbs.X5WebView;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.sutdiomoment.MomentEditActivity;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The main screen's first tab: the current class's moments, page by page, its add button, its Story and Daily pages, its upload badge. */
public class NewMomentFragmentTest extends SignedInTest {
    @Test
    public void theMainScreenOpensOnTheCurrentClassMomentsAndAddOpensTheEditorForIt() throws Exception {
        TeacherMainNewActivity main = Robolectric.buildActivity(TeacherMainNewActivity.class).setup().get();
        RecyclerView feed = main.findViewById(R.id.rv_main);
        // Waits until the first page of moments has been bound to the list.
        idleUntil(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0);
        // The class chosen in mMainMenu decides which moments are loaded and what the add button
        // hands on.
        ClassForMenu current = main.mMainMenu.getCurrentMenu();
        assertEquals("Sunflowers", current.name);
        assertEquals(10, feed.getAdapter().getItemCount()); // a page of its thirteen
        assertEquals(1, feed.getItemDecorationCount()); // the date headers over the moments
        // pulled up at the end of the list: the next page follows
        TwinklingRefreshLayout pull = main.findViewById(R.id.rl_main);
        // Scrolls to the last loaded item so the refresh layout finds the list at its end and
        // treats an upward drag as a request for more.
        feed.scrollToPosition(9);
        // Re-measuring and re-laying out at the current size applies the scroll, since nothing
        // else runs a layout pass here.
        feed.measure(View.MeasureSpec.makeMeasureSpec(feed.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(feed.getHeight(), View.MeasureSpec.EXACTLY));
        feed.layout(feed.getLeft(), feed.getTop(), feed.getRight(), feed.getBottom());
        // A press at y 900 followed by a move to y 100 is an upward drag of 800 pixels, which the
        // layout reads as a pull-up.
        pull.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 900, 0));
        pull.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 100, 0));
        // The ten loaded items plus the remaining three of the class's thirteen.
        idleUntil(() -> feed.getAdapter().getItemCount() == 13);
        assertEquals(1, feed.getItemDecorationCount()); // the headers rebuilt for all thirteen, once

        main.findViewById(R.id.toolbar_add).performClick();
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(MomentEditActivity.class.getName(), editor.getComponent().getClassName());
        // The class travels to the editor as a serializable extra and is compared by classId.
        assertEquals(current.classId, ((ClassForMenu) editor.getSerializableExtra("class")).classId);
    }

    @Test
    public void theSwitchShowsTheStoryPageOfTheCurrentClass() throws Exception {
        TeacherMainNewActivity main = Robolectric.buildActivity(TeacherMainNewActivity.class).setup().get();
        // The switch is used only after the current class is known, because the chosen page is
        // loaded for that class.
        idleUntil(() -> main.mMainMenu.getCurrentMenu() != null);
        main.findViewById(R.id.select_type).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_story).performClick();
        // The moments tab is found by its class-name tag, and its first child fragment hosts the
        // story fragment.
        Fragment moments = main.getSupportFragmentManager().findFragmentByTag(TeacherMainFragment.class.getName())
                .getChildFragmentManager().getFragments().get(0);
        // The story fragment is added and its view created asynchronously, so both are polled.
        idleUntil(() -> story(moments) != null && story(moments).getView() != null);
        assertEquals("Stories", ((TextView) main.findViewById(R.id.select_type)).getText().toString());
        // The webview container's first child is the WebView the bridge calls go to.
        WebView web = (WebView) ((ViewGroup) story(moments).getView().findViewById(R.id.webview)).getChildAt(0);
        // once the class from the server reached the page
        idleUntil(() -> "JSBridge.receiveMessage({bridgeName:'getClass',data:{\"classId\":\"c1\"},callbackId:1})"
                .equals(call(web, "jsbridge://1/getClass")));
    }

    @Test
    public void theDailyPageOfTheCurrentClassOpensAPictureInTheGallery() throws Exception {
        TeacherMainNewActivity main = Robolectric.buildActivity(TeacherMainNewActivity.class).setup().get();
        idleUntil(() -> main.mMainMenu.getCurrentMenu() != null);
        main.findViewById(R.id.select_type).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_daily).performClick();
        // The daily report loads into the X5WebView with id container.
        WebView web = (WebView) ((X5WebView) main.findViewById(R.id.container)).getView();
        // The class id, here c1, ends the URL's fragment.
        idleUntil(() -> String.valueOf(web.getUrl()).endsWith("/dailyreport/index.html#/dailyreport/c1"));
        // A picture link through readFile opens the gallery, whereas the document links in the
        // messages tab open FileReaderActivity.
        call(web, "jsbridge://0/readFile?url=http%3A%2F%2Fh%2Fa.png&name=a.png");
        Intent gallery = shadowOf(main).getNextStartedActivity();
        assertEquals(PhotoGalleryActivity.class.getName(), gallery.getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void onATabletTheSwitchShowsTheDraftButtonOnTheMomentPageOnly() throws Exception {
        TeacherMainNewActivity main = Robolectric.buildActivity(TeacherMainNewActivity.class).setup().get();
        idleUntil(() -> main.mMainMenu.getCurrentMenu() != null);
        View draft = main.findViewById(R.id.moment_draft);
        assertEquals(View.VISIBLE, draft.getVisibility());
        // Visits story, moment and daily in that order, so the button is hidden, shown again and
        // hidden again.
        for (int page : new int[] {R.id.tv_select_story, R.id.tv_select_moment, R.id.tv_select_daily}) {
            main.findViewById(R.id.select_type).performClick();
            ShadowDialog.getLatestDialog().findViewById(page).performClick();
            assertEquals(page == R.id.tv_select_moment ? View.VISIBLE : View.GONE, draft.getVisibility());
        }
    }

    /**
     * Returns null while the story fragment is not yet added, so polling callers keep waiting
     * instead of failing.
     */
    private static Fragment story(Fragment moments) {
        return moments.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof LearningStoryFrament).findFirst().orElse(null);
    }

    @Test
    public void theUploadBadgeCountsTheQueuedMomentsAndOpensTheQueue() throws Exception {
        // The request is saved to the cache before the activity is built, so the badge counts it
        // when the screen starts.
        MomentEditRequest waiting = new MomentEditRequest();
        waiting.classId = "c1";
        waiting.objectId = "t1"; // the teacher who queued it
        waiting.momentCaption = "Waiting for the network";
        CacheUtils.saveMomentEditRequest(waiting);
        TeacherMainNewActivity main = Robolectric.buildActivity(TeacherMainNewActivity.class).setup().get();
        idleUntil(() -> main.findViewById(R.id.toolbar_upload).getVisibility() == View.VISIBLE);
        // One queued request gives a badge of "1".
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_upload_num)).getText().toString());
        main.findViewById(R.id.toolbar_upload).performClick();
        assertEquals(MomentUploadActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
