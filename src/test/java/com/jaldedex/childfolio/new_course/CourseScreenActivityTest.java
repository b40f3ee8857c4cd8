/*
 * Opens the course filter with the extras that CourseListFragment's label sends and checks how it
 * restores a passed filter and what it posts. Before each test the instance registers on the
 * default EventBus and it unregisters after, so every CourseScreenEvent the screen posts lands in
 * events in posting order: reset is expected at index 0 and confirm at index 1. open waits until
 * the three top-level folders are bound before handing the screen back.
 */
package com.jaldedex.childfolio.new_course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.jaldedex.childfolio.AppTestRunner;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.ServerTest;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.event.CourseScreenEvent;
import com.jaldedex.childfolio.net.response.LoginResponse;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The course filter, opened with the Intent that CourseListFragment's filter label sends. */
@RunWith(AppTestRunner.class)
public class CourseScreenActivityTest extends ServerTest {
    /**
     * This literal is sent as the filter's msg extra here and as formType by
     * CourseBaseWebActivityTest.
     */
    static final String FORM_LESSON = "6e347bbf-1b65-4170-a64a-cbfc096dc644";
    /**
     * JUnit makes a new instance per test, so the list starts empty and indexes 0 and 1 are this
     * test's own events.
     */
    private final List<CourseScreenEvent> events = new ArrayList<>();
    private String token, userId;

    @Before
    public void setUp() throws Exception {
        LoginResponse login = signIn();
        token = login.token;
        userId = login.user.objectID;
        // Unregistering after each test keeps a finished instance from collecting later tests'
        // events.
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onFilter(CourseScreenEvent event) {
        events.add(event);
    }

    /**
     * filter may be null, as the second test passes, to open with nothing chosen.
     */
    private CourseScreenActivity open(HashMap<String, Integer> filter) throws Exception {
        Intent intent = new Intent(CFApplication.getApplication(), CourseScreenActivity.class)
                .putExtra("token", token).putExtra("userId", userId).putExtra("brandId", 1)
                .putExtra("msg", FORM_LESSON).putExtra("filter", filter);
        CourseScreenActivity activity = Robolectric.buildActivity(CourseScreenActivity.class, intent).setup().get();
        RecyclerView folders = activity.findViewById(R.id.mRecyclerSystem);
        // The adapter check keeps the row count from being read before the folder list is bound.
        idleUntil(() -> folders.getAdapter() != null && folders.getChildCount() == 3);

        return activity;
    }

    private static String label(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.mTextTag)).getText().toString();
    }

    private static boolean checked(RecyclerView list, int row) {
        return list.getChildAt(row).findViewById(R.id.mRlChecked).getVisibility() == View.VISIBLE;
    }

    @Test
    public void aPassedFilterIsRestoredLevelByLevelAndResetClearsIt() throws Exception {
        HashMap<String, Integer> filter = new HashMap<>();
        filter.put("mIsFiltered", 1);
        filter.put("mLanguageId", 2);
        filter.put("mAgeId", 1);
        filter.put("mFolderlevel1", 10);
        filter.put("mFolderlevel2", 12);
        // With level 3 at -1 the third-level label stays INVISIBLE while the second-level label
        // shows.
        filter.put("mFolderlevel3", -1);
        CourseScreenActivity activity = open(filter);
        RecyclerView ages = activity.findViewById(R.id.mRecyclerAge);
        RecyclerView second = activity.findViewById(R.id.mRecyclerSystemSecond);
        // The second level's rows appear only after folder 10 is restored, so they are awaited on
        // their own.
        idleUntil(() -> second.getChildCount() == 3);
        // Age id 1 lands on row 1, and folder 12 on row 2 of the second level, Animals.
        assertTrue(checked(ages, 1));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mTextSecondLevel).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.mTextThirdLevel).getVisibility());
        assertEquals("Animals", label(second, 2));
        assertTrue(checked(second, 2));

        // Reset posts at once with no language and -1 for age and first folder, and leaves the
        // screen open.
        activity.findViewById(R.id.mBtnRemake).performClick();
        CourseScreenEvent reset = events.get(0);
        assertFalse(reset.isFiltered);
        assertNull(reset.langueBean);
        assertEquals(-1, reset.ageBean.getAgeId());
        assertEquals(-1, reset.firstBean.getTreeId());
        assertFalse(activity.isFinishing());

        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        activity.findViewById(R.id.mBtnSure).performClick();
        CourseScreenEvent confirmed = events.get(1);
        // Confirming after a reset still posts isFiltered true, with the age left at -1.
        assertTrue(confirmed.isFiltered);
        assertEquals(-1, confirmed.ageBean.getAgeId());
    }

    @Test
    public void afterResetAFolderWithSubFoldersShowsItsAllEntryChosen() throws Exception {
        // the user picks Science then Animals, resets, and picks Science again: its "all" entry is chosen
        CourseScreenActivity activity = open(null);
        RecyclerView folders = activity.findViewById(R.id.mRecyclerSystem);
        RecyclerView second = activity.findViewById(R.id.mRecyclerSystemSecond);
        // Folder row 1 loads three second-level rows, the third of them Animals.
        folders.getChildAt(1).performClick();
        idleUntil(() -> second.getChildCount() == 3);
        second.getChildAt(2).performClick();
        // Each turn of the looper lets the previous tap settle so the next one is not dropped.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.mBtnRemake).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        folders.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Animals", label(second, 2));
        // Row 0 is the all entry; its being checked shows the earlier Animals choice did not
        // survive the reset.
        assertTrue(checked(second, 0));
    }
}
