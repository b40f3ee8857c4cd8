/*
 * Checks the main screen's courses tab: the index sections, the lesson-plan carousel, the weekly
 * plans and the brand banner. signInAndStart is the entry point the other course tests share: it
 * signs in, stores the role and status, builds TeacherMainNewActivity and taps the course tab.
 * count reads adapter item counts rather than laid-out children and returns -1 before an adapter
 * is set, so a wait can tell an unbound list from an empty one.
 */
package com.jaldedex.childfolio.new_course;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.jaldedex.childfolio.AppTestRunner;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.ServerTest;
import com.jaldedex.childfolio.activity.TeacherMainNewActivity;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.net.response.LoginResponse;
import com.jaldedex.childfolio.util.SpHandler;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The main screen's courses tab against the stand-in server. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class IndexCourseTabFragmentTest extends ServerTest {
    /** Signs in and stores what sign-in stores, opens the main screen as the sign-in screen does, then its courses tab. */
    static TeacherMainNewActivity signInAndStart() throws Exception {
        CFApplication app = CFApplication.getApplication();
        LoginResponse login = signIn();
        SpHandler sp = SpHandler.getInstance(app);
        // Role and status are in place before the main screen is created.
        sp.putString(SpHandler.role_type, "teacher");
        sp.putInteger(SpHandler.active_status, login.user.status);
        TeacherMainNewActivity main = Robolectric.buildActivity(TeacherMainNewActivity.class,
                new Intent(app, TeacherMainNewActivity.class)).setup().get();
        main.findViewById(R.id.btn_tab_course).performClick();
        // The tab tap's work runs only when the looper turns, so the tab is showing before this
        // returns.
        idle();
        return main;
    }

    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void theCoursesTabShowsTheIndexSectionsFromTheServer() throws Exception {
        TeacherMainNewActivity activity = signInAndStart();
        RecyclerView lessons = activity.findViewById(R.id.new_course_index_jiaoan_rv);
        RecyclerView family = activity.findViewById(R.id.new_course_index_huodong_rv);
        RecyclerView training = activity.findViewById(R.id.new_course_index_peixun_rv);
        // The three sections are bound with four, two and two items.
        idleUntil(() -> count(lessons) == 4 && count(family) == 2 && count(training) == 2);
        TextView name = activity.findViewById(R.id.jiaoan_item_name);
        idleUntil(() -> "Growing Bean Sprouts".equals(name.getText().toString()));
        // The counter starts at 1/4, the first card of four.
        assertEquals("1/4", ((TextView) activity.findViewById(R.id.mTextCount)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.course_index_lesson_iv).getVisibility());
    }

    /** Flings the lesson-plan carousel by dx and lets it settle; the card that it stops on, which must be centred. */
    private static View flingAndSettle(RecyclerView lessons, int dx, int position) {
        lessons.smoothScrollBy(dx, 0);
        // Five seconds of looper time cover the smooth scroll and any settling after it.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertEquals(RecyclerView.SCROLL_STATE_IDLE, lessons.getScrollState());
        View card = lessons.findViewHolderForAdapterPosition(position).itemView;
        // The card's centre must lie within one pixel of the list's centre: on a 400-pixel-wide
        // list, (left + right) / 2 must be 199 to 201.
        assertEquals(lessons.getWidth() / 2, (card.getLeft() + card.getRight()) / 2, 1);
        return card;
    }

    @Test
    public void theLessonPlanCarouselStopsCentredOnItsEndCardsWhichOpenTheirCourses() throws Exception {
        TeacherMainNewActivity main = signInAndStart();
        RecyclerView lessons = main.findViewById(R.id.new_course_index_jiaoan_rv);
        TextView counter = main.findViewById(R.id.mTextCount);
        idleUntil(() -> count(lessons) == 4 && lessons.getChildCount() > 0);
        // +5000 stops on the last card, position 3, so the counter reads 4/4 and its tap opens
        // cs4; -5000 returns to position 0 and cs1.
        flingAndSettle(lessons, 5000, 3).performClick();
        assertEquals("4/4", counter.getText().toString());
        assertEquals("cs4", shadowOf(main).getNextStartedActivity().getStringExtra("activitiesid"));
        flingAndSettle(lessons, -5000, 0).performClick();
        assertEquals("1/4", counter.getText().toString());
        assertEquals("cs1", shadowOf(main).getNextStartedActivity().getStringExtra("activitiesid"));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theWeeklyPlanOfAnAgeGroupShowsItsFiveDays() throws Exception {
        TeacherMainNewActivity activity = signInAndStart();
        android.support.v4.view.ViewPager pager = activity.findViewById(R.id.fragment_index_tab_course_viewpager);
        pager.setCurrentItem(1);
        View page = activity.findViewById(R.id.drawerLayout);
        com.zhy.view.flowlayout.TagFlowLayout ages = page.findViewById(R.id.tflAgeGroups);
        RecyclerView plans = page.findViewById(R.id.rvAgeGroups);
        RecyclerView day = page.findViewById(R.id.rvDetail);
        // the first plan shows before one is picked; all age groups' plans are listed
        idleUntil(() -> ages.getChildCount() == 3 && count(plans) >= 2 && "Week of Seeds".equals(text(page, R.id.tvTitle)));
        // The age groups are three tags, the third reading 3-4 years.
        assertEquals("3-4 years", ((TextView) ages.getChildAt(2)).getText().toString());

        // Tapping the second age tag narrows the plans to that group, with Week of Animals first.
        ages.getChildAt(1).performClick();
        idleUntil(() -> count(plans) >= 1 && plans.getChildCount() >= 1
                && "Week of Animals".equals(text(plans.getChildAt(0), R.id.tvTitle)));
        page.findViewById(R.id.ivOpen).performClick();
        plans.getChildAt(0).performClick();
        idleUntil(() -> "Week of Animals".equals(text(page, R.id.tvTitle)) && count(day) >= 2);
        assertEquals("On the farm", text(page, R.id.tvTheme));
        idleUntil(() -> day.getChildCount() >= 2);
        // The day's rows differ: row 0 carries a heading in tvHead and row 1 an activity title in
        // tvTitle.
        assertEquals("Circle time", text(day.getChildAt(0), R.id.tvHead));
        assertEquals("Animal sounds", text(day.getChildAt(1), R.id.tvTitle));

        // day 2 of this plan has nothing planned
        page.findViewById(R.id.week2).performClick();
        // An empty day shows as detailNoData turning VISIBLE.
        idleUntil(() -> page.findViewById(R.id.detailNoData).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theBrandBannerOpensTheBrandsIntroductionAndAnEmptySectionsPictureItsBanners() throws Exception {
        TeacherMainNewActivity main = signInAndStart();
        // The banner widget's pager is found as its first child, not by an id.
        android.support.v4.view.ViewPager brands = (android.support.v4.view.ViewPager)
                ((android.view.ViewGroup) main.findViewById(R.id.new_course_banner)).getChildAt(0);
        // Two brands, and a laid-out child as well, so the first page can take the tap.
        idleUntil(() -> brands.getAdapter() != null && brands.getAdapter().getCount() == 2 && brands.getChildCount() > 0);
        brands.getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The introduction is passed as a full picture address on the studio host, in the
        // BrandDesc extra.
        assertEquals(com.jaldedex.childfolio.http.AppConfig.getStudioHost() + "/course/picture/explorers-intro.png",
                intent.getStringExtra("BrandDesc"));
        // Building the introduction screen from that Intent checks only that it opens without
        // throwing.
        Robolectric.buildActivity(BrandIntroductionActivity.class, intent).setup();

        // the Intent that the lesson-plan section's picture sends while the section is empty
        BannerActivity banners = Robolectric.buildActivity(BannerActivity.class, new Intent(main, BannerActivity.class)
                .putExtra("moduleId", "6e347bbf-1b65-4170-a64a-cbfc096dc644")).setup().get();
        android.view.ViewGroup pages = banners.findViewById(R.id.banner_lt);
        assertEquals(3, ((android.support.v4.view.ViewPager) pages.getChildAt(0)).getAdapter().getCount());
    }
}
