/*
 * Follows the lesson-plan list on the courses tab through the filter screen and back. The list is
 * found on pager page 2, the filter screen is built from the Intent the filter label sends, and
 * the list must narrow from three rows to one after the filter is confirmed, without being
 * reopened.
 */
package com.jaldedex.childfolio.new_course;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.jaldedex.childfolio.AppTestRunner;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.ServerTest;
import com.jaldedex.childfolio.activity.TeacherMainNewActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The courses tab's lesson-plan list: the first brand's courses, narrowed by the filter screen. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class CourseListFragmentTest extends ServerTest {
    /**
     * Row counts laid-out children, so it matches the adapter position only while the list sits at
     * its top.
     */
    private static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.mTextTitle)).getText().toString();
    }

    @Test
    public void theFilterByAgeNarrowsTheList() throws Exception {
        TeacherMainNewActivity main = IndexCourseTabFragmentTest.signInAndStart();
        ((ViewPager) main.findViewById(R.id.fragment_index_tab_course_viewpager)).setCurrentItem(2);
        View page = NewCourseCollectionActivityTest.page(main, CourseListFragment.class);
        RecyclerView list = page.findViewById(R.id.mRecyclerCourse);
        idleUntil(() -> list.getChildCount() == 3);
        assertEquals("Little Explorers", ((TextView) page.findViewById(R.id.mTextBrand)).getText().toString());
        assertEquals("Farm Animal Sounds", title(list, 1));

        page.findViewById(R.id.mTextScreen).performClick();
        idle(); // a bound view takes one tap per turn of the looper
        Intent intent = shadowOf(main).getNextStartedActivity();
        CourseScreenActivity filter = Robolectric.buildActivity(CourseScreenActivity.class, intent).setup().get();
        RecyclerView ages = filter.findViewById(R.id.mRecyclerAge);
        RecyclerView folders = filter.findViewById(R.id.mRecyclerSystem);
        // the ages, then the folders, whose arrival puts back the saved filter
        idleUntil(() -> ages.getChildCount() == 4 && folders.getChildCount() == 3);
        // Row 2 of the four ages narrows the three lessons to one, Growing Bean Sprouts.
        ages.getChildAt(2).performClick();
        // Without this turn the confirm tap would fall in the same turn as the age tap and be
        // dropped.
        shadowOf(Looper.getMainLooper()).idle();
        filter.findViewById(R.id.mBtnSure).performClick();

        idleUntil(() -> list.getChildCount() == 1 && "Growing Bean Sprouts".equals(title(list, 0)));
        // The filter label switches to the filtered string once the list has narrowed.
        assertEquals(main.getString(R.string.filtered), ((TextView) page.findViewById(R.id.mTextScreen)).getText().toString());
    }
}
