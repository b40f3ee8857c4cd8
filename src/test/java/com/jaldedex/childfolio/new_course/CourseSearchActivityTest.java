/*
 * Opens course search from the courses tab and checks the results, the saved history and the form
 * each result opens in. search types the key, taps the search label and turns the looper so a
 * later tap is not dropped; results load afterwards, so checks wait on the row count.
 * firstActivityPage follows a result row to its pack and the pack's first activity to the web
 * page, and returns the address loaded there.
 */
package com.jaldedex.childfolio.new_course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import chat.utils.SharePreferenceManager;
import com.jaldedex.childfolio.AppTestRunner;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.ServerTest;
import com.jaldedex.childfolio.activity.TeacherMainNewActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Course search, opened from the courses tab's search text. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class CourseSearchActivityTest extends ServerTest {
    private static CourseSearchActivity openFromTheTab() throws Exception {
        // Each call signs in and builds a new main screen, so a second open in one test starts
        // from a fresh screen while the saved history carries over.
        TeacherMainNewActivity main = IndexCourseTabFragmentTest.signInAndStart();
        main.findViewById(R.id.fragment_index_tab_course_search_tv).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseSearchActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CourseSearchActivity.class, intent).setup().get();
    }

    private static void search(CourseSearchActivity activity, String key) {
        ((EditText) activity.findViewById(R.id.mEditSearch)).setText(key);
        activity.findViewById(R.id.mTextSearch).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
    }

    @Test
    public void aWordFromACourseTitleFindsItAndIsKeptInTheHistory() throws Exception {
        CourseSearchActivity activity = openFromTheTab();
        RecyclerView results = activity.findViewById(R.id.mRlvSearchResult);
        // A single word of a title is enough: bean finds Growing Bean Sprouts.
        search(activity, "bean");
        idleUntil(() -> results.getAdapter() != null && results.getChildCount() == 1);
        assertEquals("Growing Bean Sprouts", ((TextView) results.getChildAt(0).findViewById(R.id.mTextTitle)).getText().toString());
        // The history is stored as a JSON array of the keys searched.
        assertEquals("[\"bean\"]", SharePreferenceManager.getCourseSearchHistory());

        // the history shows on the next visit, and a tap on an entry searches it again
        CourseSearchActivity again = openFromTheTab();
        RecyclerView history = again.findViewById(R.id.mRlvHistory);
        idleUntil(() -> history.getChildCount() == 1);
        // The history row is itself the TextView, not a container holding one.
        assertEquals("bean", ((TextView) history.getChildAt(0)).getText().toString());
        history.getChildAt(0).performClick();
        RecyclerView againResults = again.findViewById(R.id.mRlvSearchResult);
        idleUntil(() -> againResults.getAdapter() != null && againResults.getChildCount() == 1);

        again.findViewById(R.id.mTextClearHistory).performClick();
        // Clearing leaves the stored history as an empty string, not an empty array.
        assertEquals("", SharePreferenceManager.getCourseSearchHistory());
    }

    private static String title(RecyclerView results, int row) {
        return ((TextView) results.getChildAt(row).findViewById(R.id.mTextTitle)).getText().toString();
    }

    @Test
    public void searchesInARowListTheirCoursesEachInItsFormsRowWhichOpensItsPackInThatForm() throws Exception {
        CourseSearchActivity activity = openFromTheTab();
        RecyclerView results = activity.findViewById(R.id.mRlvSearchResult);
        search(activity, "farm");
        idleUntil(() -> results.getAdapter() != null && results.getChildCount() == 1 && "Farm Animal Sounds".equals(title(results, 0)));
        // Upper-case TIME still finds two courses, Rhyme Time first, so the match does not depend
        // on case.
        search(activity, "TIME");
        idleUntil(() -> results.getChildCount() == 2 && "Rhyme Time".equals(title(results, 0)));
        search(activity, "game");
        idleUntil(() -> results.getChildCount() == 1 && "Kitchen Counting Game".equals(title(results, 0)));
        // each row's pack opens its activity in the row's own form: the family page, then a lesson
        assertTrue(firstActivityPage(activity, results, "cs6").contains("#/familyActivity?ActivitiesId=a61&Language=2&formType=2"));
        search(activity, "farm");
        idleUntil(() -> results.getChildCount() == 1 && "Farm Animal Sounds".equals(title(results, 0)));
        assertTrue(firstActivityPage(activity, results, "cs2").contains("#/?ActivitiesId=a21&Language=2&formType=1"));
    }

    /** The address that the first row's pack opens its first activity at. */
    private static String firstActivityPage(CourseSearchActivity activity, RecyclerView results, String packId) throws Exception {
        results.getChildAt(0).performClick();
        CourseActivityPackActivity pack = CourseActivityPackActivityTest.next(activity, CourseActivityPackActivity.class);
        // The pack receives the result's id in its activitiesid extra.
        assertEquals(packId, pack.getIntent().getStringExtra("activitiesid"));
        RecyclerView activities = pack.findViewById(R.id.activity_pack_rv);
        // Any count above zero will do, since only the first row is tapped.
        idleUntil(() -> activities.getChildCount() > 0);
        activities.getChildAt(0).performClick();
        CourseBaseWebActivity page = CourseActivityPackActivityTest.next(pack, CourseBaseWebActivity.class);
        return shadowOf((WebView) ((ViewGroup) page.findViewById(R.id.container)).getChildAt(0)).getLastLoadedUrl();
    }

    @Test
    public void anEmptyKeywordIsRefused() throws Exception {
        CourseSearchActivity activity = openFromTheTab();
        search(activity, "");
        // An empty key shows exactly one toast, binds no adapter to the results and writes nothing
        // to history; isEmpty accepts either null or an empty string.
        assertEquals(1, ShadowToast.shownToastCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, ((RecyclerView) activity.findViewById(R.id.mRlvSearchResult)).getAdapter());
        assertTrue(android.text.TextUtils.isEmpty(SharePreferenceManager.getCourseSearchHistory()));
    }
}
