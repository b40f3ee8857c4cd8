/*
 * Robolectric tests drive the teacher's main screen against the test server to check that a
 * course's star stays in step everywhere it is shown. A course starred on the index or on the
 * training lists must show in the favourites screen, in the stars of other lists and in the
 * server's store. Each test signs in through IndexCourseTabFragmentTest.signInAndStart and waits
 * with idleUntil for asynchronous loads. A star's state is read from the drawable resource its
 * image was made from. starOf and page are package-visible, so other tests in this package can use
 * them.
 */
package com.jaldedex.childfolio.new_course;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.jaldedex.childfolio.AppTestRunner;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.ServerTest;
import com.jaldedex.childfolio.activity.TeacherMainNewActivity;
import com.jaldedex.childfolio.event.EventBusBundle;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** Favourites, opened from the courses tab's star, and the stars of the course lists. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class NewCourseCollectionActivityTest extends ServerTest {
    /**
     * Taps the star on the courses tab and checks that the started intent targets the favourites
     * activity. It then builds that activity from the same intent so that its extras reach it,
     * because Robolectric only records the start and does not launch it.
     */
    private static NewCourseCollectionActivity openFavourites(TeacherMainNewActivity main) {
        main.findViewById(R.id.fragment_index_tab_course_collection_iv).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NewCourseCollectionActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(NewCourseCollectionActivity.class, intent).setup().get();
    }

    /**
     * Returns the resource id that the row's star drawable was created from. Callers compare it
     * with R.mipmap.icon_collect_on or icon_collect_off instead of comparing bitmaps.
     */
    static int starOf(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.mImgCollect)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aCourseStarredOnTheIndexIsAFavouriteUntilUnstarred() throws Exception {
        TeacherMainNewActivity main = IndexCourseTabFragmentTest.signInAndStart();
        TextView name = main.findViewById(R.id.jiaoan_item_name);
        // The first course must be loaded before its checkbox is tapped, or the click would star
        // nothing.
        idleUntil(() -> "Growing Bean Sprouts".equals(name.getText().toString()));
        main.findViewById(R.id.jiaoan_item_collect_checkbox).performClick();
        // Waits on the server's store rather than on the UI, so the favourites screen opened next
        // reads a star that is already saved.
        idleUntil(() -> server.store.courses(server.store.user("teacher@example.com"), true).size() == 1);

        NewCourseCollectionActivity favourites = openFavourites(main);
        RecyclerView lessons = favourites.findViewById(R.id.mRecyclerCourse);
        idleUntil(() -> lessons.getChildCount() == 1);
        View row = lessons.getChildAt(0);
        assertEquals("Growing Bean Sprouts", ((TextView) row.findViewById(R.id.mTextTitle)).getText().toString());
        assertEquals(R.mipmap.icon_collect_on, starOf(row));
        ViewPager tabs = favourites.findViewById(R.id.activity_course_collection_viewpager);
        tabs.setCurrentItem(2, false); // the lessons' page is dropped and made again
        tabs.setCurrentItem(0, false);

        row.findViewById(R.id.mImgCollect).performClick();
        // Reads the row at position 0 again instead of using the saved view, because the list may
        // rebind after the click.
        idleUntil(() -> starOf(lessons.getChildAt(0)) == R.mipmap.icon_collect_off);
        // the index's checkbox follows the change too
        assertEquals(false, ((android.widget.CheckBox) main.findViewById(R.id.jiaoan_item_collect_checkbox)).isChecked());

        // A fresh favourites screen must show its empty-state view once the only starred course is
        // unstarred.
        NewCourseCollectionActivity again = openFavourites(main);
        idleUntil(() -> again.findViewById(R.id.mFlexCollectNoData).getVisibility() == View.VISIBLE);
    }

    /** The view of the courses tab's page of this class. */
    static View page(TeacherMainNewActivity main, Class<?> type) {
        // Walks two levels of fragment managers: the main fragment's tabs, then each tab's own
        // child pages. Only pages inside IndexCourseTabFragment count. It returns null when the
        // page is not attached yet, so the caller must select its tab first.
        for (android.support.v4.app.Fragment tab : main.getSupportFragmentManager()
                .findFragmentByTag(com.jaldedex.childfolio.fragment.TeacherMainFragment.class.getName())
                .getChildFragmentManager().getFragments()) {
            for (android.support.v4.app.Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (tab instanceof IndexCourseTabFragment && type.isInstance(f)) return f.getView();
            }
        }
        return null;
    }

    @Test
    public void trainingStarsFollowEveryPathThatStarsACourse() throws Exception {
        TeacherMainNewActivity main = IndexCourseTabFragmentTest.signInAndStart();
        ((ViewPager) main.findViewById(R.id.fragment_index_tab_course_viewpager)).setCurrentItem(4);
        // The training page's view can only be found after the pager has moved to it, which the
        // line above does.
        RecyclerView training = page(main, TeacherTrainFragment.class).findViewById(R.id.mRecyclerCourse);
        // The test server's training data gives two courses.
        idleUntil(() -> training.getChildCount() == 2);
        assertEquals("Guiding Circle Time", ((TextView) training.getChildAt(0).findViewById(R.id.mTextTitle)).getText().toString());

        training.getChildAt(0).findViewById(R.id.mImgCollect).performClick();
        idleUntil(() -> starOf(training.getChildAt(0)) == R.mipmap.icon_collect_on);

        // unstarred on a course page, which posts 1005 as every star but the training list's did
        Bundle data = new Bundle();
        // The event must carry masterId cs7, the first training row's course, for that row's star
        // to turn off.
        data.putString("masterId", "cs7");
        data.putBoolean("isCollection", false);
        EventBus.getDefault().post(new EventBusBundle(1005, data));
        idleUntil(() -> starOf(training.getChildAt(0)) == R.mipmap.icon_collect_off);
    }

    @Test
    public void theTrainingPagesChallengesOpenTheirCoursesAndFollowTheirStars() throws Exception {
        TeacherMainNewActivity main = IndexCourseTabFragmentTest.signInAndStart();
        ((ViewPager) main.findViewById(R.id.fragment_index_tab_course_viewpager)).setCurrentItem(4);
        page(main, TeacherTrainFragment.class).findViewById(R.id.mTextScreen).performClick();
        TeacherTrainActivity challenges = CourseActivityPackActivityTest.next(main, TeacherTrainActivity.class);
        RecyclerView rows = challenges.findViewById(R.id.mRecyclerCourse);
        idleUntil(() -> rows.getChildCount() == 2);
        rows.getChildAt(1).findViewById(R.id.mImgCollect).performClick();
        idleUntil(() -> starOf(rows.getChildAt(1)) == R.mipmap.icon_collect_on);
        // Tapping the row itself, not its star, opens the course's pack. The top bar must then
        // carry the training title, which shows the pack was opened from the training path.
        rows.getChildAt(1).performClick();
        CourseActivityPackActivity observing = CourseActivityPackActivityTest.next(challenges, CourseActivityPackActivity.class);
        idleUntil(() -> "Observing Play".equals(CourseActivityPackActivityTest.text(observing, R.id.activity_pack_title_tv)));
        assertEquals(challenges.getString(R.string.teacher_training), CourseActivityPackActivityTest.text(observing, R.id.normal_top_bar_title_tv));
    }
}
